/*
 * Queued by WorksPlayPage.onViewReady. Replaces the page's works with a cached query result for
 * the same work id when one exists: type 1 reads the works cache and type 2 the user-works cache.
 */
package com.iflytek.uvoice.res;

import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.WorksQryResult;
import com.iflytek.uvoice.http.result.user.User_works_qry_singleResult;

class WorksRefreshTask implements Runnable {
	final WorksPlayPage page;
	WorksRefreshTask(WorksPlayPage host) {
		page = host;
	}
	
	@Override
	public void run() {
		if(page.works != null){
			if(page.works.getType() == 1){
	        	WorksQryResult result = DataCache.getWorksResult(page.works.getWorksId());
	        	if(result != null && result.works != null){
	        		page.works = result.works;
	        	}
	        }else if(page.works.getType() == 2){
	        	User_works_qry_singleResult result = DataCache.getUserWorksResult(page.works.getWorksId());
	        	if(result != null && result.user_works != null){
	        		page.works = result.user_works;
	        	}
	        }
		}
		
		// Posted in every case, even with null works or no cache hit, so handleMessage2 always
		// continues loading.
		page.viewHandler.sendEmptyMessage(1504);
	}
}
