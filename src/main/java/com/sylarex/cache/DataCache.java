/*
 * Keeps process-wide static caches of quiz content. The quotes and bios both come from one
 * QuoteResult, which updateCache serializes into a private file named by KEY_QUOTES and which is
 * read lazily the first time either map is requested. Questions come from a SQLite table through
 * FlappyDatabase: getQuestions loads the rows not marked shown into an in-memory list. That list
 * can be reordered by character, and its statuses are later written back, after which the list is
 * dropped so the next read reloads it from the database.
 */
package com.sylarex.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylarex.database.FlappyDatabase;
import com.sylarex.database.QuestionEntry;
import com.sylarex.model.Bio;
import com.sylarex.model.CandidateQuotes;
import com.sylarex.model.Question;
import com.sylarex.model.QuoteResult;
import com.sylarex.wrappers.QuestionWrapper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DataCache
{
    /**
     * Built once from the file and then kept. Nothing in this class clears it, so a later
     * updateCache does not change quotes that are already loaded.
     */
    private static HashMap<String, List<String>> quotesMap;
    public static final String KEY_QUOTES = "thisismykeyhopefullynoonewilluse";
    private static HashMap<String, Bio> bioMap;
    private static FlappyDatabase DbHelper;
    private static final Object DbHelperSync = new Object();
    private static ArrayList<QuestionWrapper> questions;
    /**
     * Shared by all characters, so switching characters continues from the current position
     * instead of restarting at the first quote.
     */
    public static int quoteIndex = -1;
    /**
     * Because of this starting value, the first call with this code (compared ignoring case)
     * leaves the question order as loaded.
     */
    private static String currentCharacterForQuestions = "trump";

    /**
     * If the file is missing or unreadable, the error is printed and null is returned with the map
     * still unset, so the next call tries the file again.
     */
    public static HashMap<String, List<String>> getQuotesMap(Context context)
    {
        if (quotesMap == null)
        {
            QuoteResult quotes = null;
            try
            {
                quotes = (QuoteResult) readObject(context, KEY_QUOTES);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            } catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }

            if (quotes != null)
            {
                quotesMap = new HashMap<>();
                List<CandidateQuotes> candidates = quotes.getResults();
                for (CandidateQuotes candidate : candidates)
                {
                    quotesMap.put(candidate.getId(), candidate.getQuotes());
                }
            }
            else
            {
                return null;
            }
        }

        return quotesMap;
    }

    public static void setCharacterForQuestionsIfNeeded(Context context, String characterCode)
    {
        // For example, with questions A tagged "trump", B untagged and C tagged "x", choosing "x"
        // gives C, A, B. Matching a tag uses contains, which is case-sensitive.
        if (!currentCharacterForQuestions.equalsIgnoreCase(characterCode))
        {
            // Questions tagged with the chosen character go first, the rest keep their order after them
            ArrayList<QuestionWrapper> characterQuestions = new ArrayList<>();
            ArrayList<QuestionWrapper> remainingQuestions = new ArrayList<>();
            ArrayList<QuestionWrapper> allQuestions = getQuestions(context);
            for (QuestionWrapper questionWrapper : allQuestions)
            {
                ArrayList<String> qCharacters = questionWrapper.getQuestion().getCharacter();
                if (qCharacters == null || !qCharacters.contains(characterCode))
                {
                    remainingQuestions.add(questionWrapper);
                }
                else
                {
                    characterQuestions.add(questionWrapper);
                }
            }

            characterQuestions.addAll(remainingQuestions);
            // Only the cached list changes. After a write-back and reload the database order
            // returns, and because currentCharacterForQuestions is already set, a later call with
            // the same code will not reorder again.
            updateQuestions(characterQuestions);
            currentCharacterForQuestions = characterCode;
        }
    }

    /**
     * Reads the same file as getQuotesMap but keeps each candidate's bio. Unlike quotesMap, it is
     * reset by updateGameStateQuestionsToDatabase and then rebuilt from the file on the next call.
     */
    public static HashMap<String, Bio> getBioMap(Context context)
    {
        if (bioMap == null)
        {
            QuoteResult quotes = null;
            try
            {
                quotes = (QuoteResult) readObject(context, KEY_QUOTES);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            } catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }

            if (quotes != null)
            {
                bioMap = new HashMap<>();
                List<CandidateQuotes> candidates = quotes.getResults();
                for (CandidateQuotes candidate : candidates)
                {
                    bioMap.put(candidate.getId(), candidate.getBio());
                }
            }
            else
            {
                return null;
            }
        }

        return bioMap;
    }


    /**
     * MODE_PRIVATE replaces any existing file with this name, so only the latest object is kept.
     * An object that is not Serializable makes writeObject throw an IOException.
     */
    public static void writeObject(Context context, String key, Object object) throws IOException {
        FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(object);
        oos.close();
        fos.close();
    }

    /**
     * Closing the object stream also closes the file stream. A missing file surfaces as an
     * IOException, which the callers catch.
     */
    public static Object readObject(Context context, String key) throws IOException, ClassNotFoundException
    {
        FileInputStream fis = context.openFileInput(key);
        ObjectInputStream ois = new ObjectInputStream(fis);
        Object object = ois.readObject();
        ois.close();

        return object;
    }

    /**
     * Only the file is written; maps already built in memory keep their old contents.
     */
    public static void updateCache(Context context, QuoteResult quoteResult)
    {
        try
        {
            writeObject(context, KEY_QUOTES, quoteResult);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each call advances quoteIndex and wraps it to 0 past the end. With three quotes and
     * quoteIndex 2, the index becomes 3, resets to 0, and the first quote is returned; the initial
     * -1 gives index 0. Returns null when the code, the map or the character's quote list is null
     * or empty.
     */
    public static String getAQuoteForCharacter(Context context, String characterCode)
    {
        String result = null;

        if (characterCode != null && getQuotesMap(context) != null && !getQuotesMap(context).isEmpty())
        {
            List<String> quotesForCharacter = getQuotesMap(context).get(characterCode);

            if (quotesForCharacter != null && !quotesForCharacter.isEmpty())
            {
                quoteIndex = quoteIndex + 1;

                if (quoteIndex < 0 || quoteIndex >= quotesForCharacter.size())
                {
                    quoteIndex = 0;
                }

                result = quotesForCharacter.get(quoteIndex);
            }
        }

        return result;
    }

    public static Bio getBioForCharacter(Context context, String characterCode)
    {
        Bio result = null;
        if (characterCode != null && getBioMap(context) != null && !getBioMap(context).isEmpty())
        {
            result = getBioMap(context).get(characterCode);
        }

        return result;
    }

    /**
     * Synchronized so that two threads cannot both run the initial query. Rows whose status is
     * "shown" are left out when the list is loaded.
     */
    public static synchronized ArrayList<QuestionWrapper> getQuestions(Context context) {
        if (questions == null)
        {
            String selection = String.format( Locale.US, "%s != ?", QuestionEntry.STATUS );
            String[] selectionArgs = {"shown"};
            questions = getQuestionEntries( selection,selectionArgs, getDb(context));
        }

        return questions;
    }

    /**
     * Writes each cached question with its current status, then drops the list so the next
     * getQuestions reloads it without the ones now marked shown. bioMap is cleared in either case.
     */
    public static void updateGameStateQuestionsToDatabase(Context context)
    {
        if (questions != null)
        {
            updateGameStateQuestionWrapperEntries(context, questions);
            questions = null;
        }

        bioMap = null;
    }

    /**
     * Copies the list, so later changes to the caller's list do not affect the cache, although the
     * wrapper objects are shared.
     */
    public static void updateQuestions(ArrayList<QuestionWrapper> newQuestions)
    {
        questions = null;
        questions = new ArrayList<>(newQuestions);
    }

    /**
     * New rows get status "new", and CONFLICT_IGNORE keeps any existing row, so a question that is
     * already stored keeps its status. Any exception ends the loop silently and leaves earlier
     * inserts in place; a successful pass then flushes and reloads the cache.
     */
    public static void updateNewQuestionEntries(Context context, List<Question> questionEntries) {
        try {
            for (Question questionEntry : questionEntries) {
                QuestionEntry entry = new QuestionEntry(questionEntry.getId(),"",questionEntry,"new");
                getDb(context).insertWithOnConflict(QuestionEntry.TABLE_NAME, null, entry.getContentValues(), SQLiteDatabase.CONFLICT_IGNORE);
            }

            updateGameStateQuestionsToDatabase(context);
        } catch (Exception mE) {
            // DO NOTHING
        }
    }

    public static void updateGameStateQuestionWrapperEntries(Context context, ArrayList<QuestionWrapper> questionEntries) {
        try {
            for (QuestionWrapper questionEntry : questionEntries)
            {
                QuestionEntry entry = new QuestionEntry(questionEntry.getQuestion().getId(),"",questionEntry.getQuestion(),questionEntry.getStatus());
                // On a constraint conflict CONFLICT_REPLACE overwrites the stored row, so the
                // stored status follows the in-memory one. An exception stops the loop, and later
                // entries are not written.
                getDb(context).insertWithOnConflict(QuestionEntry.TABLE_NAME, null, entry.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception mE) {
            // DO NOTHING
        }
    }

    /**
     * Exceptions from the query reach the caller, but the finally block closes the cursor either
     * way.
     */
    public static ArrayList<QuestionWrapper> getQuestionEntries(String strQuery, String[] argQuery,SQLiteDatabase sldb)
    {
        Cursor c = null;
        try {
            c = sldb.query(QuestionEntry.TABLE_NAME, QuestionEntry.QUESTION_Columns,strQuery,argQuery, null, null, null);
            ArrayList<QuestionWrapper> questionEntryList = new ArrayList<  QuestionWrapper >  ();

            while (c.moveToNext()) {

                QuestionEntry entry = new QuestionEntry(c);
                QuestionWrapper entryWrapper = new QuestionWrapper(entry);
                questionEntryList.add(entryWrapper);
            }
            return questionEntryList;
        }
        finally
        {
            if(c!=null)
                c.close();
        }
    }


    /**
     * The helper is created once, under a lock, from the first caller's context, and each call
     * asks it for the writable database.
     */
    public static SQLiteDatabase getDb(Context context)
    {
        synchronized(DbHelperSync)
        {
            if (DbHelper == null)
            {
                DbHelper = new FlappyDatabase(context);
            }

            return  DbHelper.getWritableDatabase();
        }
    }

    /**
     * getQuestions already leaves out rows stored as shown, so this only drops questions marked
     * shown in memory since the list was loaded.
     */
    public static ArrayList<QuestionWrapper> getQuestionsNotShown(Context context)
    {
        ArrayList<QuestionWrapper> allQuestions = getQuestions(context);
        ArrayList<QuestionWrapper> notShown = new ArrayList<>();

        for (QuestionWrapper wrapper : allQuestions)
        {
            if (!wrapper.getStatus().equalsIgnoreCase("shown"))
            {
                notShown.add(wrapper);
            }
        }

        return notShown;
    }

    /**
     * Returns true only if at least one cached question is not marked shown, and false for an
     * empty list. A null status counts as not shown, because the "shown" literal is the receiver
     * of equalsIgnoreCase.
     */
    public static boolean doWehaveEnoughQuizQuestions(Context context)
    {
        ArrayList<QuestionWrapper> wrappers = getQuestions(context);
        boolean retVal = (wrappers != null && !wrappers.isEmpty());
        if (retVal)
        {
            retVal = false;
            for (QuestionWrapper wrap : wrappers)
            {
                if (!"shown".equalsIgnoreCase(wrap.getStatus()))
                {
                    retVal = true;
                    break;
                }
            }
        }

        return retVal;
    }
}
