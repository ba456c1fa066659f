/*
 * A generic event identified by the int code what, optionally carrying a typed payload, a boolean
 * flag and a String extra. Each constructor fills a different subset. Fields a constructor skips
 * keep their defaults (0, false or null), and all four fields stay public and writable.
 */
package com.solvovio.client.event;

public class MessageEvent<T> {

  /**
   * The event codes, the values of {@code what}. A code whose meaning its uses do not show is
   * named by its value in decimal, for example CODE_50 = 0x32 = 50.
   */
  public static final int CODE_VOUCHER_SCANNED = 0x30;
  public static final int CODE_COUPON_SCANNED = 0x31;
  public static final int CODE_50 = 0x32;
  public static final int CODE_PAY_PSW_SET = 0x33;
  public static final int CODE_RESUME_PLAYBACK = 0x34;
  public static final int CODE_PAUSE_PLAYBACK = 0x35;
  public static final int CODE_PLAN_ITEM_COMPLETED = 0x36;
  public static final int CODE_STUDY_PLAN_ADJUSTED = 0x37;
  public static final int CODE_SHOW_STUDY_GUIDE = 0x38;
  public static final int CODE_PLAYER_SEEK_COMPLETE = 0x39;
  public static final int CODE_PLAYER_PREPARED = 0x40;
  public static final int CODE_PLAN_PLAYBACK_FINISHED = 0x41;
  public static final int CODE_PLAYER_ITEM_CHANGED = 0x42;
  public static final int CODE_FOLLOW_CHANGED = 0x43;
  /**
   * 0x100 to 0x104 are 256 to 260, clear of the smaller codes.
   */
  public static final int CODE_DOWNLOAD_STARTED = 0x100;
  public static final int CODE_DOWNLOAD_PAUSED = 0x101;
  public static final int CODE_DOWNLOAD_PROGRESS = 0x102;
  public static final int CODE_DOWNLOAD_CONNECTION_LOST = 0x103;
  public static final int CODE_DOWNLOAD_COMPLETED = 0x104;
  public static final int CODE_STUDENT_AUTH_SUBMITTED = 0x201;
  public static final int CODE_EXAM_HANDED_IN = 0x202;
  public static final int CODE_ACCOUNT_BOUND = 0x203;
  public static final int CODE_START_EXAM = 0x204;
  public static final int CODE_CLOSE_COLLEGE_HOME = 0x205;
  /**
   * The constants are written in hex and no two share a value, so comparing what against one of
   * them identifies a single code.
   */
  public static final int CODE_REFUND_APPLIED = 0x1;
  public static final int CODE_2 = 0x2;
  public static final int CODE_ORDER_EVALUATED = 0x3;
  public static final int CODE_COMMENT_POSTED = 0x4;
  public static final int CODE_5 = 0x5;
  public static final int CODE_6 = 0x6;
  public static final int CODE_PAY_FINISHED = 0x7;
  public static final int CODE_CLASS_EDITED = 0x8;
  public static final int CODE_LOGGED_IN = 0x9;
  /**
   * 0x10 is 16, not 10, so decimal 10 to 15 have no code here.
   */
  public static final int CODE_CLOSE_LOGIN_FLOW = 0x10;
  public static final int CODE_COLLECTION_CHANGED = 0x11;
  public static final int CODE_18 = 0x12;
  public static final int CODE_COUPON_ID_PICKED = 0x13;
  /**
   * 0x131 is 305, unrelated in value to CODE_COUPON_ID_PICKED, which is 0x13 = 19.
   */
  public static final int CODE_COUPON_PICKED = 0x131;
  public static final int CODE_PRACTICE_HANDED_IN = 0x14;
  public static final int CODE_BIND_INFO_LOADED = 0x19;
  public static final int CODE_FRIENDS_CHANGED = 0x20;
  public static final int CODE_UPLOAD_FILE_PICKED = 0x21;
  public static final int CODE_PAY_RESULT = 0x22;
  public static final int CODE_CONTACTER_PICKED = 0x23;
  public static final int CODE_PAY_BACK_PRESSED = 0x24;
  public static final int CODE_CIRCLE_ADMINS_CHANGED = 0x25;
  public static final int CODE_CIRCLE_ADMIN_ADDED = 0x26;
  public static final int CODE_CIRCLE_CREATED = 0x27;
  public static final int CODE_DYNAMIC_PUBLISHED = 0x28;
  public static final int CODE_COMPLAINT_HANDLED = 0x29;

  /**
   * Starts at 0, which no constant above uses, so an event from the no-arg constructor matches no
   * code until what is assigned.
   */
  public int what = 0;
  /**
   * Null unless it is set by a constructor that takes T or by direct assignment.
   */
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
   * Here flag stays false and extra stays null.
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

  /**
   * Leaves every field at its default, so what and the other fields must be assigned directly.
   */
  public MessageEvent() {
    super();
  }
}
