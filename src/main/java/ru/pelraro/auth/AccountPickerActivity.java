package ru.pelraro.auth;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the accounts of the "accounts" extra; returns the one tapped as "selected_account".
 */
public class AccountPickerActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] accounts = getIntent().getStringArrayExtra("accounts");
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, accounts));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("selected_account", (String) list.getItemAtPosition(position)));
        finish();
    }
}
