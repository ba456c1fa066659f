/*
 * A plain paging holder: current page number, page size, total page count and total item count as
 * ints, all 0 until set.
 */
package com.solvovio.client.bean;

public class PageInfo {
    public int page_no;
    public int page_size;
    public int total_page;
    public int total_size;
}
