/*
 * Lists the available languages as plain text rows and, on a tap, passes the matching language
 * code to LocaleHelper. It then relaunches itself and ends the process, so the app comes back up
 * in a new process after the choice is stored.
 */
package com.pelsavik.quick.screenshot.lite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsavik.quick.screenshot.lite.R;
import com.pelsavik.quick.screenshot.lite.base.BaseActivity;

import unnamed.LocaleHelper;

public class LanguageActivity extends BaseActivity {
    public String[] names = new String[]{};
    /**
     * Parallel to names: list position i selects codes[i], so both arrays must keep the same order
     * and length (10 entries).
     */
    public final String[] codes = {"en", "hi", "in", "es", "pt", "ru", "de", "fr", "zh_rcn", "zh_rtw"};
    public ListView listView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        // Filled in onCreate because getString needs the activity's resources; entry i must
        // describe the language whose code sits at codes[i].
        this.names = new String[]{
                getString(R.string.bj),
                getString(R.string.bm),
                getString(R.string.bn),
                getString(R.string.bk),
                getString(R.string.bo),
                getString(R.string.bp),
                getString(R.string.bi),
                getString(R.string.bl),
                getString(R.string.bq),
                getString(R.string.br)
        };
        this.listView = findViewById(R.id.c4);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The row position indexes codes directly: tapping the fourth row (position 3) passes
        // "es", and positions run from 0 to 9.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LocaleHelper.setLanguage(this, codes[position]);
            // Queues a fresh copy of this screen before System.exit kills the current process, so
            // the screen reappears in a new process.
            startActivity(new Intent(this, LanguageActivity.class));
            System.exit(0);
        });
        findViewById(R.id.be).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.e5);
        title.setText(getString(R.string.ai));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
