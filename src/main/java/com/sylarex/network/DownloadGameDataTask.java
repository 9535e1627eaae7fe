/*
 * Loads quiz questions and candidate quote data off the main thread, refreshing each from the
 * network only when the application reports an update is due, and falling back to JSON bundled in
 * raw resources. doInBackground queues up to two Volley requests. Their listeners write results
 * into DataCache and store update times in AppPreferences. The ResultCallback hears only about the
 * quiz side: it is told right away when no quiz refresh is needed, or later by the quiz listener.
 */
package com.sylarex.network;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sylarex.SylaRexApplication;
import com.sylarex.R;
import com.sylarex.cache.DataCache;
import com.sylarex.model.CandidateQuotes;
import com.sylarex.model.Question;
import com.sylarex.model.QuoteResult;
import com.sylarex.utils.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads in all data we need to play the game
 *
 */
public class DownloadGameDataTask extends AsyncTask<Void, Void, Void> {

    /**
     * Receives onTaskComplete or onTaskFailed for the quiz refresh only; quote loading never
     * reports to it.
     */
    ResultCallback callback;
    String quizUrl;
    String avatarUrl;
    Context context;


    public DownloadGameDataTask(String quizUrl, String avatarUrl, ResultCallback handler, Context context){
        callback = handler;
        this.quizUrl = quizUrl;
        this.context = context;
        this.avatarUrl  = avatarUrl;
    }


    @Override
    protected Void doInBackground(Void... voids) {

        // Both conditions must hold to reach the network; otherwise completion is reported at
        // once, before the quote request or cache loads below have run.
        if(AppPreferences.getShowQuiz(context) && SylaRexApplication.getFlappyInstance().isAppQuizDataUpdateNeeded()) {
            requestQuizData();
        }else{
            callback.onTaskComplete();
        }

        // Independent of the quiz branch, so quotes may refresh even when the quiz is hidden; the
        // request is only queued here and completes later.
        if(SylaRexApplication.getFlappyInstance().isBioDataUpdateNeeded()){
            requestBioData();

        }

        //ensure questions and quotes are loaded into cache all times
        DataCache.getBioMap(context);
        // These run right after the requests are queued, without waiting for their responses.
        DataCache.getQuestions(context);
        DataCache.getQuestionsNotShown(context);

        return null;
    }


    //request quotes data from api
    private void requestBioData() {


        // One object serves as both success and error listener, which the abstract
        // QuoteResultListener type allows.
        QuoteResultListener listener = new QuoteResultListener() {
            @Override
            public void onResponse(CandidateQuotes[] response) {

                List <CandidateQuotes> candidateInfoList = null;
                // A null body and an empty array both end up with the bundled quotes: null goes
                // straight to loadQuotesData, and an empty list is caught by the next check.
                if(response == null) {
                    candidateInfoList = loadQuotesData();
                } else {
                    candidateInfoList = Arrays.asList(response);
                }

                //Try again using local data
                if(candidateInfoList.isEmpty()) {
                    candidateInfoList = loadQuotesData();
                }

                QuoteResult quoteResult = new QuoteResult();
                quoteResult.setResults(candidateInfoList);

                // The update time is stored after any response, even when bundled data was used,
                // while onErrorResponse below stores none.
                DataCache.updateCache(context, quoteResult);
                //Set timestamp for last data update
                AppPreferences.setLastBioDataUpdateTime(context,System.currentTimeMillis());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                List <CandidateQuotes> candidateInfoList = loadQuotesData();

                QuoteResult quoteResult = new QuoteResult();
                quoteResult.setResults(candidateInfoList);

                DataCache.updateCache(context, quoteResult);
            }
        };

        GsonRequest<CandidateQuotes[]> request = new GsonRequest<CandidateQuotes[]>(avatarUrl, CandidateQuotes[].class ,null , listener, listener);
        // 5000 ms initial timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        SylaRexApplication.getFlappyInstance().getRequestQueue().add(request);
    }


    //request quiz data from api
    private void requestQuizData() {


        QuestionsResultListener listener = new QuestionsResultListener() {
            @Override
            public void onResponse(Question[] response) {
                // Arrays.asList wraps the array in a fixed-size list; a null or empty result falls
                // back to the bundled questions.
                List<Question> questions = response == null ? null : Arrays.asList(response);
                if(questions == null || questions.isEmpty()) {
                    questions = loadQuiestionData();
                }
                //Set timestamp for last data update
                AppPreferences.setLastQuizDataUpdateTime(context,System.currentTimeMillis());
                // Success is reported even when bundled questions replaced an empty or null
                // response.
                DataCache.updateNewQuestionEntries(context, questions);
                if(callback != null){
                    callback.onTaskComplete();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the bundled questions still reach the cache, but no update
                // time is stored and the caller gets onTaskFailed.
                DataCache.updateNewQuestionEntries(context, loadQuiestionData());
                if(callback != null){
                    callback.onTaskFailed();
                }
            }
        };


        GsonRequest<Question[]> request = new GsonRequest<Question[]>(quizUrl, Question[].class ,null , listener, listener);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        SylaRexApplication.getFlappyInstance().getRequestQueue().add(request);

    }


    /**
     * Parses the bundled quotes resource with Gson; the TypeToken carries the generic element type
     * that a plain class literal cannot.
     */
    private List <CandidateQuotes> loadQuotesData() {
        //Open json with quotes data
        InputStream raw = context.getResources().openRawResource(R.raw.quotes);
        Reader rd = new BufferedReader(new InputStreamReader(raw));


        Gson gson = new Gson();
        ArrayList<CandidateQuotes> candidateInfoList = gson.fromJson(rd, new TypeToken<List<CandidateQuotes>>(){}.getType());
        return candidateInfoList;
    }

    private ArrayList<Question> loadQuiestionData(){

        //Open json with quiz data
        InputStream raw = context.getResources().openRawResource(R.raw.game);
        Reader rd = new BufferedReader(new InputStreamReader(raw));

        Gson gson = new Gson();

        ArrayList<Question> questions = gson.fromJson(rd, new TypeToken<List<Question>>(){}.getType());
        return questions;
    }


    /**
     * Joins Volley's success and error listener interfaces so one anonymous object can be passed
     * for both callbacks of a GsonRequest.
     */
    private static abstract class QuestionsResultListener implements Response.Listener<Question[]>, Response.ErrorListener {

    }


    private static abstract class QuoteResultListener implements Response.Listener<CandidateQuotes[]>, Response.ErrorListener {

    }

}
