/*
 * Wraps one MusicEntity given at construction and exposes it only through getMusicEntity, with no
 * setter.
 */
package com.solvovio.client.event;

import com.solvovio.client.database.MusicEntity;

public class MusicEvent {

  MusicEntity musicEntity;

  public MusicEvent(MusicEntity musicEntity) {
    this.musicEntity = musicEntity;
  }

  public MusicEntity getMusicEntity() {
    return musicEntity;
  }
}
