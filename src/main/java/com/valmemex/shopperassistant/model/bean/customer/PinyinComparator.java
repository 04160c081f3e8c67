/*
 * Orders ContactBeanWrapper items by their tag strings, with two marker tags pinned to the two
 * ends.
 */
package com.valmemex.shopperassistant.model.bean.customer;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactBeanWrapper> {

    // "@" sorts first, "#" sorts last, other tags alphabetically
    @Override
    public int compare(ContactBeanWrapper o1, ContactBeanWrapper o2) {
        // Equality must be checked first. If both tags are "@", the next branch would return -1 in
        // both argument orders and break the comparator contract. A null tag on o1 throws
        // NullPointerException here.
        if (o1.getTag().equals(o2.getTag())) {
            return 0;
        } else if (o1.getTag().equals("@") || o2.getTag().equals("#")) {
            return -1;
        } else if (o1.getTag().equals("#") || o2.getTag().equals("@")) {
            return 1;
        } else {
            // Plain String order by UTF-16 code unit. For example, "A" against "C" gives a
            // negative value, and every upper-case letter sorts before any lower-case one.
            return o1.getTag().compareTo(o2.getTag());
        }
    }
}
