/*
 * An empty class with no fields or methods.
 */
package com.solvovio.client.bean;

public class GradeBean {

}
