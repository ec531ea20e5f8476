package com.dorviria.activity;

import com.dorviria.model.Mall;

import java.util.Comparator;

/**
 * Orders malls by ascending price. Equal prices compare as 0, so a stable sort keeps their order.
 */
class PriceComparator implements Comparator<Mall> {
    
    final ProductDetailActivity activity;
    
    PriceComparator(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
   public int compare(Mall obj1, Mall obj2) {
        return compareValues(obj1, obj2);
    }

    public int compareValues(Mall obj1, Mall obj2) {
        return obj1.getPrice() > obj2.getPrice() ? 1 : obj1.getPrice() == obj2.getPrice() ? 0 : -1;
    }

}
