/*
 * Runs a caller-supplied Runnable on an AsyncTask background thread. The dialog is shown on the UI
 * thread before the Runnable runs and dismissed after it finishes.
 */
package mx.com.cyvenix.app.hos.utils;

import android.app.Dialog;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class OnLoadingData extends AsyncTask<Object, Integer, Boolean>{

    /**
     * Held weakly so this task does not keep the dialog alive; a collected dialog is skipped.
     */
    private final WeakReference<Dialog> progress;
    private Runnable mainF;

    public OnLoadingData(Runnable r, Dialog dialog ){
        this.mainF = r;
        progress  = new WeakReference<>(dialog);
    }
    @Override
    protected void onPreExecute() {
        final Dialog dialog  =  progress.get();
        if(dialog != null){
            dialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Object[] params) {
        // Any Exception from the Runnable is caught and reported as false instead of propagating.
        try{
            mainF.run();
            return true;
        }catch (Exception ex){
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {
        final Dialog dialog  =  progress.get();
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
