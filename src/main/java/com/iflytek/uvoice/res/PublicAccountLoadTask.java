/*
 * Loads the cached article list for the fragment's account into articleResult, skipping the read
 * when account is null, then posts 1510 in either case so the fragment shows the list and
 * refreshes.
 */
package com.iflytek.uvoice.res;

import com.iflytek.uvoice.helper.DataCache;

class PublicAccountLoadTask implements Runnable {

    final PublicAccountDetailFragment owner;

    PublicAccountLoadTask(PublicAccountDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (null != owner.account) {
            owner.articleResult = DataCache.getPubAccountArticle(owner.account.account_id);
        }

        owner.viewHandler.sendEmptyMessage(1510);
    }
}
