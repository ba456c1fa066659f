/*
 * Empty class; an instance carries no data, only its type.
 */
package com.solvovio.client.event;

public class NeedLoginEvent {
}
