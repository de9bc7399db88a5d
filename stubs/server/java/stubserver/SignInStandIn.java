/*
 * Stand-in for the sign-in app: that app owns the accounts of type ir.jaltetec.didgah and hands
 * their auth token to companion apps through AccountManager. Runs and tests install its account,
 * as stubs/server/data.json describes it, into Robolectric's AccountManager; the token is the one
 * the server stand-in expects in the Cookie header.
 */
package stubserver;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.robolectric.Shadows;

public final class SignInStandIn {
    private SignInStandIn() {
    }

    public static Account install(Context context, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject json = data.getAsJsonObject("account");
        Account account = new Account(json.get("name").getAsString(), json.get("type").getAsString());
        AccountManager manager = AccountManager.get(context);
        Shadows.shadowOf(manager).addAccount(account);
        manager.setAuthToken(account, "Full access", json.get("authToken").getAsString());
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("userData").entrySet()) {
            manager.setUserData(account, entry.getKey(), entry.getValue().getAsString());
        }
        return account;
    }
}
