/*
 * Parses JSON text off the main thread with Jackson, into either one object of a given class or an
 * ArrayList of that class, and hands the result to a callback on the main thread. Each public
 * method builds a ParseJsonTask with its callback kind and a flag choosing list or single parsing.
 * With the advanced callback a failure reaches onParseFailed with the exception; with the plain
 * callback a failure is logged and onParseFinished receives null.
 */
package io.bridarel.util;

import android.os.AsyncTask;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MyJSONParse {

    public static void asyncParseToArrayList(String json, Class<?> parseToType,
            MyJSONParseCallback mm) {
        new ParseJsonTask(json, parseToType, mm, true).execute();
    }

    public static void asyncParse(String json, Class<?> parseToType,
            MyJSONParseCallback mm) {
        new ParseJsonTask(json, parseToType, mm, false).execute();
    }

    public static void asyncParseToArrayList(String json, Class<?> parseToType,
            MyAdvancedJSONParseCallback mm) {
        new ParseJsonTask(json, parseToType, mm, true).execute();
    }

    public static void asyncParse(String json, Class<?> parseToType,
            MyAdvancedJSONParseCallback mm) {
        new ParseJsonTask(json, parseToType, mm, false).execute();
    }

    /**
     * Each constructor sets only one of the two callbacks; the exception flag is set in
     * doInBackground on the worker thread and read in onPostExecute, which AsyncTask runs on the
     * main thread after doInBackground returns.
     */
    private static class ParseJsonTask extends AsyncTask {

        String json;
        Class<?> parseToType;
        Boolean arrayList;
        Boolean exception = false;
        MyJSONParseCallback mjpi = null;
        MyAdvancedJSONParseCallback majpi = null;

        public ParseJsonTask(String json, Class<?> parseToType,
                MyAdvancedJSONParseCallback majpi, Boolean arrayList) {
            this.parseToType = parseToType;
            this.json = json;
            this.majpi = majpi;
            this.arrayList = arrayList;
        }

        public ParseJsonTask(String json, Class<?> parseToType,
                MyJSONParseCallback mjpi, Boolean arrayList) {
            this.parseToType = parseToType;
            this.json = json;
            this.mjpi = mjpi;
            this.arrayList = arrayList;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            Object object = null;
            try {
                // Both branches configure the mapper alike, reading dates as yyyy-MM-dd HH:mm:ss
                // and skipping unknown JSON fields instead of failing; only the target type
                // differs, so the list flag with a class yields an ArrayList of that class.
                if(arrayList) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    object = mapper.readValue(json,
                            mapper.getTypeFactory()
                                    .constructCollectionType(ArrayList.class, parseToType));
                } else {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    object = mapper.readValue(json, parseToType);
                }
            } catch (Exception ex)
            {
                exception = true;
                // For the advanced callback the exception itself becomes the task result so
                // onPostExecute can pass it on; otherwise object stays null and is returned below.
                if(null != majpi) {
                    return ex;
                } else {
                    // Worker threads are reused, so only prepare a Looper once per thread
                    if(Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    MyLog.quickLog(ex.toString());
                }
            }

            return object;
        }

        @Override
        protected void onPostExecute(Object obj) {
            // The advanced callback is chosen by majpi being non-null; when exception is set, obj
            // is the Exception returned from doInBackground, so the cast holds.
            if(null != majpi) {
                if(!exception) {
                    majpi.onParseFinished(obj);
                } else {
                    majpi.onParseFailed((Exception)obj);
                }
            } else {
                // The plain callback has no failure path, so a failed parse arrives here as a null
                // result.
                mjpi.onParseFinished(obj);
            }
        }
    }

}
