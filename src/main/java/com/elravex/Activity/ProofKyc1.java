/*
 * Shows the driver's fifteen KYC documents in a grid and lets the driver replace any one of them.
 * getKyc loads the stored paths into docs in the same order as titles, and Adapter_Documents draws
 * each title with its image or a placeholder. Tapping a cell stores its index in pick and opens
 * the cropper. onActivityResult then uploads the cropped file with UploadFileToServerimage, which
 * writes the returned path into docs[pick] and calls updateKyc. updateKyc sends all fifteen paths
 * at once and, on success, reloads the grid through getKyc.
 */
package com.elravex.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.elravex.Model.Driver_Kyc_Model;
import com.elravex.Model.Login_model;
import com.elravex.R;
import com.elravex.Util.Api;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The driver's KYC documents: each one as the server holds it. Tapping a document picks a new
 * image, uploads it to file_url and saves the new path with all the others through updatekyc.
 */
public class ProofKyc1 extends AppCompatActivity {
    // In the order of the updatekyc parameters.
    String[] titles = {"Profile Picture", "Aadhar Card Front", "Aadhar Card Back", "Driving Licence Front",
            "Driving Licence Back", "Electricity Bill", "RC Book", "Permit", "Tax Copy", "Pollution",
            "Insurance", "Police Sticker", "PAN Card", "Bank Passbook", "Fitness"};
    /**
     * Same length as titles and all null until getKyc fills it; the adapter and updateKyc both
     * index it by grid position.
     */
    String[] docs = new String[titles.length];
    /**
     * Grid index of the document being replaced; it is set on tap and read only once the upload
     * returns, which ties the crop result to the right slot.
     */
    int pick;
    /**
     * The cropped image's Uri, set in onActivityResult and read by the upload task.
     */
    Uri fileUri;
    GridView gridView;
    /**
     * One field is shared by both requests and the upload task, and each puts a new dialog in it
     * before showing it.
     */
    ProgressDialog dialog;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proof_kyc1);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        gridView = (GridView) findViewById(R.id.gridView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field because the crop result arrives later in onActivityResult, which
                // gets no position.
                pick = position;
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(ProofKyc1.this);
            }
        });
        // Until this reply sets an adapter the grid has no cells, so there is nothing to tap.
        getKyc();
    }

    public void getKyc() {
        dialog = new ProgressDialog(ProofKyc1.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Api api = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        api.getDriver_KYC("get_driver_kyc", sp.getString("id", "")).enqueue(new Callback<Driver_Kyc_Model>() {
            @Override
            public void onResponse(Call<Driver_Kyc_Model> call, Response<Driver_Kyc_Model> response) {
                if (response.code() == 200 && response.body().getSuccess().equals("1")) {
                    Driver_Kyc_Model kyc = response.body();
                    // This order must match titles and the updatekyc parameters: index 0 is the
                    // profile picture, 3 the licence front and 14 fitness.
                    docs = new String[]{kyc.getProfile_pic(), kyc.getAadharcard_front(), kyc.getAadharcard_back(),
                            kyc.getDriving_license_font(), kyc.getDriving_license_back(), kyc.getElectricity_bill(),
                            kyc.getRc_book(), kyc.getPermit(), kyc.getTax_copy(), kyc.getPollution(), kyc.getInsurance(),
                            kyc.getPolice_sticker(), kyc.getPan_card(), kyc.getBank_passBook(), kyc.getFitness()};
                    // A new adapter is made on each reload; it reads titles and docs from the
                    // activity directly.
                    gridView.setAdapter(new Adapter_Documents(ProofKyc1.this));
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Driver_Kyc_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    public void updateKyc() {
        dialog = new ProgressDialog(ProofKyc1.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        // updatekyc goes to the Comman_URL resource, while getKyc uses comman_url.
        Api api = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        // All fifteen slots are sent every time, so one upload rewrites the whole record, with the
        // other fourteen as last loaded.
        api.updatekyc(docs[0], docs[1], docs[2], docs[3], docs[4], docs[5], docs[6], docs[7], docs[8], docs[9], docs[10],
                docs[11], docs[12], docs[13], docs[14], sp.getString("id", "")).enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                // Dismissed first, because on success getKyc puts its own dialog in the same field
                // and shows it.
                dialog.dismiss();
                if (response.code() == 200 && response.body().getSuccess().equals("1")) {
                    Toast.makeText(ProofKyc1.this, "Document updated successfully", Toast.LENGTH_SHORT).show();
                    getKyc();
                } else {
                    Toast.makeText(ProofKyc1.this, "Document not updated, try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop starts an upload; a cancelled crop leaves docs and pick unused.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            fileUri = CropImage.getActivityResult(data).getUri();
            new UploadFileToServerimage().execute();
        }
    }

    /**
     * Uploads the picked image as multipart part "image" to file_url and hands the server's
     * "file_path" to onPostExecute, or null when the upload failed.
     */
    private class UploadFileToServerimage extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ProofKyc1.this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String file_path = null;
            HttpClient httpclient = new DefaultHttpClient();
            // A multipart POST through Apache HttpClient to the file_url resource, which is
            // separate from the Retrofit base URLs.
            HttpPost httppost = new HttpPost(getString(R.string.file_url));
            try {
                MultipartEntity entity = new MultipartEntity();
                // The file is opened from the Uri's path, so this needs a Uri that points at a
                // local file.
                entity.addPart("image", new FileBody(new File(fileUri.getPath())));
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                // A non-200 status leaves file_path null, and so does an I/O or JSON failure,
                // including a reply with no "file_path" key.
                if (response.getStatusLine().getStatusCode() == 200) {
                    file_path = new JSONObject(EntityUtils.toString(response.getEntity())).getString("file_path");
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            return file_path;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses the dialog created in onPreExecute.
            dialog.dismiss();
            if (result == null) {
                Toast.makeText(ProofKyc1.this, "Upload failed, try again", Toast.LENGTH_SHORT).show();
            } else {
                // The new path replaces only the picked slot, and updateKyc then saves it together
                // with the rest.
                docs[pick] = result;
                updateKyc();
            }
        }
    }

    public class Adapter_Documents extends BaseAdapter {
        private Context context;

        public Adapter_Documents(Context con) {
            this.context = con;
        }

        @Override
        public int getCount() {
            // The count comes from titles, so the grid shows fifteen cells even when the reply
            // left some paths null.
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return docs[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, and the title and image are set on every call so that a reused
            // cell drops its old document.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_profile_grid, parent, false);
            TextView tvname = (TextView) convertView.findViewById(R.id.tvname);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            tvname.setText(titles[position]);
            // A document not on file comes as null or "", which Picasso rejects.
            if (docs[position] == null || docs[position].isEmpty())
                Picasso.with(context).load(R.drawable.document_ic).into(imageView);
            else
                Picasso.with(context).load(docs[position]).into(imageView);
            return convertView;
        }
    }
}
