/*
 * Turns a JSONObject web service reply into a report screen: it reads the pdfurl field and starts
 * WebReportAtivity with that URL under the report extra. Replies of any other type are ignored.
 */
package com.melsario.re.view.manageleads.smarthome;

import android.content.Intent;

import com.melsario.re.view.manageleads.reports.WebReportAtivity;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONException;
import org.json.JSONObject;

class ReportOpenCallback implements WebServiceExecutor.ResultListener {
    final ManageSmartApplianceActivity activity;

    ReportOpenCallback(ManageSmartApplianceActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object object) {
       if(object instanceof JSONObject){
           try{
               JSONObject jsonObject=(JSONObject)object;
               // getString throws JSONException when pdfurl is absent; that is caught below, so no
               // screen opens.
               String reportUrl=jsonObject.getString("pdfurl");
               Intent intent=new Intent(activity,WebReportAtivity.class);
               intent.putExtra("report",reportUrl);
               intent.putExtra("reportType", 22);
               activity.startActivity(intent);
           }catch(JSONException ec){
               ec.printStackTrace();
           }
       }
    }
}
