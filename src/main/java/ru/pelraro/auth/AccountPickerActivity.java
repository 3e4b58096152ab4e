package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import ru.pelraro.Authenticator.R;

/**
 * Lists the accounts of the "accounts" extra; signs in the one tapped with the password it asks for,
 * then returns it as "selected_account".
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
        String account = (String) list.getItemAtPosition(position);
        EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.account_password);
        new AlertDialog.Builder(this).setTitle(account).setView(password)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Adds the account as LoginActivity does for Message.Id.AUTHENTICATE
                    AccountManager.get(this).addAccountExplicitly(new Account(account, "com.my.mail"), password.getText().toString(), null);
                    setResult(RESULT_OK, new Intent().putExtra("selected_account", account));
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
