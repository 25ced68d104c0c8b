// Stands in for play-services-oss-licenses' OssLicensesActivity (not served here): shows one library's licence
// text. LicenseCallback fills the screen; the field names are the ones it reads.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.oss_licenses.zzc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.license.LicenseCallback;
import app.oss.LicenseResources;

public class OssLicensesActivity extends AppCompatActivity {
    /** the library entry, its text, the text's views, the saved scroll position */
    public zzc b;
    public String c;
    public ScrollView d;
    public TextView e;
    public int f;
    /** g: text from a licence client, h: package whose resources hold the texts */
    public Task<String> g, h;
    public LicenseResources j;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = getIntent().getParcelableExtra("license");
        setTitle(b.b);
        if (savedInstanceState != null) f = savedInstanceState.getInt("scroll_pos");
        // There is no licence client here, so g gives no text and LicenseCallback reads it at b's
        // offset and length in this app's third_party_licenses.
        g = Tasks.forResult(null);
        h = Tasks.forResult(getPackageName());
        Tasks.whenAll(g, h).addOnCompleteListener(new LicenseCallback(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (d != null) outState.putInt("scroll_pos", d.getScrollY());
    }
}
