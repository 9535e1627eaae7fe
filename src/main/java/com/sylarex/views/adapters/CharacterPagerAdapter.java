/*
 * Shows a list of CharacterInfo entries as tappable icon-and-name cards, about three per screen,
 * and highlights the card whose code matches the stored game character. instantiateItem inflates
 * each card, tags it with its code and records it in a SparseArray keyed by position, and
 * destroyItem drops it again. A tap stores the new code in AppPreferences and logs it. It then
 * calls notifyDataSetChanged, which walks the recorded cards and reruns updateUI so the old choice
 * dims and the new one lights up, and finally tells the optional listener.
 */
package com.sylarex.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.R;
import com.sylarex.analytics.MobileAnalytics;
import com.sylarex.model.CharacterInfo;
import com.sylarex.utils.AppPreferences;

import java.util.ArrayList;

public class CharacterPagerAdapter extends PagerAdapter {

	Context context;
	private LayoutInflater layoutInflater;
	private ResponseListener callback;
	ArrayList<CharacterInfo> charcterList;
	/**
	 * Cards currently attached to the pager, keyed by position. notifyDataSetChanged restyles
	 * exactly these, so each card added in instantiateItem has to be put here and removed in
	 * destroyItem.
	 */
	SparseArray<View> views = new SparseArray<View>();
	public interface ResponseListener{
		public void onCharacterSelected(String code, int position);
	}

	public CharacterPagerAdapter(Context context,ResponseListener callback,ArrayList<CharacterInfo> charcterList){
	    this.context=context;
	    layoutInflater = LayoutInflater.from(context);
	    this.callback=callback;
	    this.charcterList=charcterList;
	}

	@Override
	public int getCount() {
	    return charcterList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
	    // A page is identified by its root View, the same object instantiateItem returns.
	    return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = layoutInflater.inflate(R.layout.view_character_select, null);
		assert view != null;
		final ImageView itemIcon = (ImageView) view.findViewById(R.id.item_icon);
		final TextView itemTitle = (TextView) view.findViewById(R.id.item_title);
		
		itemIcon.setImageResource(charcterList.get(position).getResId());
		updateUI(charcterList.get(position).getCode(),itemIcon,itemTitle);
		// Spaces in the full name become line breaks, so a two-word name shows on two lines under
		// the icon.
		itemTitle.setText(charcterList.get(position).getFullName().replace(" ", "\n"));
		view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String codeSelected = charcterList.get(position).getCode();
            	MobileAnalytics.logCharacterSelected(com.sylarex.views.entities.characters.Character.getReadableName(codeSelected));
                AppPreferences.setGameCharacter(context, charcterList.get(position).getCode());
                itemTitle.setTextColor(context.getResources().getColor(R.color.white));
                itemIcon.setAlpha(1f);
                // Restyling every recorded card is what dims the previously selected one. Changing
                // this card's colour and alpha above would otherwise leave two cards lit.
                notifyDataSetChanged();
                if(callback!=null)
                	callback.onCharacterSelected(codeSelected,position);
                
            }
        });
		// The tag carries the character code so notifyDataSetChanged can rerun updateUI from the
		// view alone, without looking up the list by position.
		view.setTag(charcterList.get(position).getCode());
		container.addView(view);
		views.put(position, view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    container.removeView((ViewGroup) object);
	    this.views.remove(position);
	}

	@Override
	public float getPageWidth(int position) {
		// Each page takes a third of the pager width, so three cards show side by side.
		return 0.33f;
	}

	@Override
	public void notifyDataSetChanged() {
		 SparseArray<View> views = this.views;
		    for(int i=0;i<views.size();i++){
		        int position = views.keyAt(i);
		        View v = views.get(position);
		        ImageView itemIcon = (ImageView) v.findViewById(R.id.item_icon);
		        TextView itemTitle = (TextView) v.findViewById(R.id.item_title);
		        updateUI((String) v.getTag(),itemIcon,itemTitle);
		    }
		    super.notifyDataSetChanged();
	}

	private void updateUI(String positionCode,ImageView itemIcon,TextView itemTitle) {
		
		// The code comparison ignores case. The matching card gets full opacity and white text,
		// and any other card gets half alpha and half_white text.
		if(positionCode.equalsIgnoreCase(AppPreferences.getGameCharacter(context))){
			itemIcon.setAlpha(1f);
			itemTitle.setTextColor(context.getResources().getColor(R.color.white));
		}
		else{
			itemTitle.setTextColor(context.getResources().getColor(R.color.half_white));
			itemIcon.setAlpha(0.5f);
		}
		
	}
}
