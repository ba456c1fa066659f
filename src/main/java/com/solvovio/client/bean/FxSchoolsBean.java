/*
 * Holds one school and a list of schools. Each school has an area code and its classes, each with
 * grade, name and id strings.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxSchoolsBean {
    public School school;
    public List<School> schools;

    public class School {
        public String name;
        public String school_id;
        public String area_code;
        public List<SchoolClass> school_classes;
    }

    public class SchoolClass {
        public String grade_id;
        public String class_name;
        public String class_id;
    }

}
