package app.callbacks;

import android.view.View;

import talnevik.chetan.codes.activity.RowActivity;

import org.json.JSONArray;

import app.network.ErrorCallback;
import app.network.ErrorInfo;
import app.network.ResultCallback;

public final class RowCallback implements ResultCallback, ErrorCallback {
    public final RowActivity activity;

    public RowCallback(RowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray data = (JSONArray) response;
        activity.loadCodes(data);
    }

    @Override
    public void onError(ErrorInfo errorObject) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
