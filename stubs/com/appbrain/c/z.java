package com.appbrain.c;

import android.os.AsyncTask;

/**
 * Stand-in for AppBrain's background task: a() runs off the main thread and its result reaches
 * a(Object) on the main thread.
 */
public abstract class z {

  // the work, run off the main thread
  protected abstract Object a();

  // receives the work's result on the main thread
  protected abstract void a(Object result);

  // starts the task
  public final void a(Void... params) {
    new AsyncTask<Void, Void, Object>() {
      @Override
      protected Object doInBackground(Void... ignored) {
        return z.this.a();
      }

      @Override
      protected void onPostExecute(Object result) {
        z.this.a(result);
      }
    }.execute(params);
  }
}
