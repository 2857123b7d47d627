/*
 * Makes WalletCash usable in sectioned adapter lists: one constructor builds a titled header row,
 * and the other wraps an item.
 */
package com.jalvonex.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class WalletCashSection extends SectionEntity<WalletCash> {

    public WalletCashSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public WalletCashSection(WalletCash walletCash) {
        super(walletCash);
    }
}
