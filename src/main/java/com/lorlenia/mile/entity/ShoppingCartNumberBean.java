/*
 * Holds a single count, shoppingTrolleyNum, for the shopping cart.
 */
package com.lorlenia.mile.entity;

public class ShoppingCartNumberBean {

    public int shoppingTrolleyNum;

}
