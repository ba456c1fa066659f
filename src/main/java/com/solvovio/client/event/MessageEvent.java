package com.solvovio.client.event;

/**
 * Event keyed by what. Each constructor sets a subset of the fields and leaves the rest at null,
 * false or 0.
 */
public class MessageEvent<T> {

  /**
   * Each name gives its value in decimal, for example CODE_305 = 0x131 = 305.
   */
  public static final int CODE_48 = 0x30;
  public static final int CODE_49 = 0x31;
  public static final int CODE_50 = 0x32;
  public static final int CODE_51 = 0x33;
  public static final int CODE_52 = 0x34;
  public static final int CODE_53 = 0x35;
  public static final int CODE_54 = 0x36;
  public static final int CODE_55 = 0x37;
  public static final int CODE_56 = 0x38;
  public static final int CODE_57 = 0x39;
  public static final int CODE_64 = 0x40;
  public static final int CODE_65 = 0x41;
  public static final int CODE_66 = 0x42;
  public static final int CODE_67 = 0x43;
  public static final int CODE_256 = 0x100;
  public static final int CODE_257 = 0x101;
  public static final int CODE_258 = 0x102;
  public static final int CODE_259 = 0x103;
  public static final int CODE_260 = 0x104;
  public static final int CODE_513 = 0x201;
  public static final int CODE_514 = 0x202;
  public static final int CODE_515 = 0x203;
  public static final int CODE_516 = 0x204;
  public static final int CODE_517 = 0x205;
  public static final int CODE_1 = 0x1;
  public static final int CODE_2 = 0x2;
  public static final int CODE_3 = 0x3;
  public static final int CODE_4 = 0x4;
  public static final int CODE_5 = 0x5;
  public static final int CODE_6 = 0x6;
  public static final int CODE_7 = 0x7;
  public static final int CODE_8 = 0x8;
  public static final int CODE_9 = 0x9;
  public static final int CODE_16 = 0x10;
  public static final int CODE_17 = 0x11;
  public static final int CODE_18 = 0x12;
  public static final int CODE_19 = 0x13;
  public static final int CODE_305 = 0x131;
  public static final int CODE_20 = 0x14;
  public static final int CODE_25 = 0x19;
  public static final int CODE_32 = 0x20;
  public static final int CODE_33 = 0x21;
  public static final int CODE_34 = 0x22;
  public static final int CODE_35 = 0x23;
  public static final int CODE_36 = 0x24;
  public static final int CODE_37 = 0x25;
  public static final int CODE_38 = 0x26;
  public static final int CODE_39 = 0x27;
  public static final int CODE_40 = 0x28;
  public static final int CODE_41 = 0x29;

  /**
   * 0 matches none of the CODE_ constants, so an event built with no arguments carries no code.
   */
  public int what = 0;
  public T payload;
  public boolean flag;
  public String extra;

  public MessageEvent(int what, boolean flag) {
    this.what = what;
    this.flag = flag;
  }

  public MessageEvent(int what, boolean flag, String extra) {
    this.what = what;
    this.flag = flag;
    this.extra = extra;
  }

  public MessageEvent(int what, boolean flag, T payload) {
    this.payload = payload;
    this.what = what;
    this.flag = flag;
  }

  /**
   * If T is Boolean, a boolean literal argument selects the (int, boolean) constructor instead of
   * this one, leaving payload null.
   */
  public MessageEvent(int what, T payload) {
    this.what = what;
    this.payload = payload;
  }

  public MessageEvent(int what, T payload, String extra) {
    this.what = what;
    this.payload = payload;
    this.extra = extra;
  }

  public MessageEvent() {
    super();
  }
}
