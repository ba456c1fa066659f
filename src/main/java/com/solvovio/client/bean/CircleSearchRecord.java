/*
 * Past search entries, each mapping its type string to a tab index via getTypeIndex.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CircleSearchRecord {

    public List<Item> coterie_searchs;

    public class Item {
        public String coterie_search_id;
        public String search_word;
        public String type;

        //动态：dynamic用户：user圈子:coterie
        public int getTypeIndex(){
            // Unmatched types fall to default and return 0, and so does "dynamic". A null type
            // throws NullPointerException in the string switch.
            switch (type){
                default:
                case "dynamic":
                    return 0;
                case "coterie":
                    return 1;
                case "user":
                    return 2;
            }
        }
    }

}
