/*
 * Holds an emergency-contact flag and an AuthInfo. The AuthInfo's next_page string picks one of
 * four destinations through its to* predicates, and a nested Content holds audit status.
 */
package com.solvovio.client.bean;

public class FxAuthInfoBean {
    public int emergency_contact;
    public AuthInfo auth_info;

    /**
     * True only for 1. The unset 0 gives false.
     */
    public boolean emergencyContact() {
        return emergency_contact == 1;
    }

    public class AuthInfo {
        public String next_page; //college-home（进入首页）,subject-select（进入选科页面）,auth（进入认证页面）,wait-audit（进入待审核页面）

        /**
         * Each to* method calls equals on a fixed literal. At most one of the four returns true,
         * and a null or unknown next_page makes all four false.
         */
        public boolean toHome() {
            return "college-home".equals(next_page);
        }

        public boolean toSelect() {
            return "subject-select".equals(next_page);
        }

        public boolean toAuth() {
            return "auth".equals(next_page);
        }

        public boolean toWaitAudit() {
            return "wait-audit".equals(next_page);
        }

        public Content content;

        public class Content {
            public int is_use;
            public int status;//// 0 待审核 1 审核中 2 审核通过 3 审核失败
            public String status_text;
            public int type;
        }
    }
}
