/*
 * Shows leaderboard scores: the activity only sets its list layout, and the nested ArrayAdapter
 * turns each Score into a row with rank, player alias and score text.
 */
package com.sylarex.activities;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amazon.ags.api.leaderboards.Score;
import com.sylarex.R;

import java.util.List;

public class LeaderboardActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaderboard);
		
		
	}
	class LeaderboardAdapter extends ArrayAdapter<Score>{

		Context context;
	    int resourceId;
	    List<Score> scores;
		public LeaderboardAdapter(Context context, int resource,
				List<Score> scores) {
			super(context, resource, scores);
			
			this.context = context;
	        resourceId = resource;
	        this.scores = scores;
		}
		
		
		@Override
		public View getView(int position, View convertViews, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(resourceId, parent,false);
			
			TextView player_rank 	= (TextView)view.findViewById(R.id.player_rank);
			TextView player_name 	= (TextView)view.findViewById(R.id.player_name);
			TextView player_score 	= (TextView)view.findViewById(R.id.player_score);
			
			Score item = scores.get(position);
			
			// The rank is concatenated into a String because setText with an int would be read as
			// a resource id.
			player_rank.setText("" + item.getRank());
			player_name.setText(item.getPlayer().getAlias());
			player_score.setText(item.getScoreString());
			
			return view;
		}
	
	}

}
