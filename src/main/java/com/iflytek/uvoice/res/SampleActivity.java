/*
 * Hosts one SampleFragment for the Prog passed in the intent under "prog" and titles the screen
 * with its name.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.domain.bean.Prog;
import com.iflytek.uvoice.res.base.BaseFragment;
import com.iflytek.uvoice.res.base.BaseTitleFragmentActivity;

public class SampleActivity extends BaseTitleFragmentActivity
{
	private Prog prog;
	
	@Override
	public String getTitleText() {
		
		return prog != null ? prog.prog_name : "";
	}
	
	@Override
	protected BaseFragment createFragment(Intent intent) 
	{
		BaseFragment fm = null;
		
		// prog is read here, so the title is empty until this runs or when the intent carries no
		// Prog, and in that case no fragment is made.
		prog = (Prog)intent.getSerializableExtra("prog");
		if (prog != null)
		{
		    Bundle bundle = new Bundle();
		    bundle.putSerializable("prog", prog);
		    fm = new SampleFragment();
		    fm.setArguments(bundle);
		}
		
		return fm;
	}

	@Override 
	public void goBack() 
	{
		super.goBack();
		
		// The cast holds because createFragment only ever makes a SampleFragment.
		if (fragment != null) 
		{
			((SampleFragment)fragment).refreshOnBack();
		}
	}
}
