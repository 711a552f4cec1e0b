/*
 * Finishes a DataInsertionTask after the web service replies. Only when the reply is an ArrayList
 * does it post the task's inserted flag to the task's handler and open the section screen for the
 * task's sectionId.
 */
package app.asynctask;

import android.os.Message;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;

class UpdateHomeDataCallback implements WebServiceExecutor.ResultListener {
    final DataInsertionTask task;

    UpdateHomeDataCallback(DataInsertionTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Object data) {
        if (data instanceof ArrayList) {
            Message msg = new Message();
            msg.obj = this.task.inserted;
            this.task.handler.sendMessage(msg);
            DataInsertionTask task = this.task;
            task.startSectionActivity(task.sectionId);
        }
    }
}
