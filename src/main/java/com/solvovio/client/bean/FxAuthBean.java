/*
 * Wraps a status. StatusInfo.isSuccess is true only when status is 2, so 0, 1 or 3 all read as
 * unsuccessful.
 */
package com.solvovio.client.bean;

import java.io.Serializable;

public class FxAuthBean implements Serializable {

    public StatusInfo status_info;

    public class StatusInfo implements Serializable {
        public int status;
        public String status_text;

        public boolean isSuccess() {
            return status == 2;
        }
    }

}
