/*
 * Orders Mall entries by ascending price, so sorting puts the cheapest mall first; equal prices
 * compare as 0.
 */
package com.dorviria.activity;

import com.dorviria.model.Mall;

import java.util.Comparator;

class PriceComparator implements Comparator<Mall> {
    
    final ProductDetailActivity activity;
    
    PriceComparator(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
   public int compare(Mall lhs, Mall rhs) {
        return compareValues(lhs, rhs);
    }

    public int compareValues(Mall lhs, Mall rhs) {
        // Example: prices 5 and 3 give 1, so the mall at 3 sorts first.
        return lhs.getPrice() > rhs.getPrice() ? 1 : lhs.getPrice() == rhs.getPrice() ? 0 : -1;
    }

}
