/*
 * Robolectric tests for the two account stores. They check that an old "userCache" entry is moved
 * in, that accounts are kept newest first, and that saving the same name again replaces the entry.
 * Deletion is checked too, as is a store reopened after Game.reset(), which must see what was
 * saved before.
 */
package com.bridevan.sp;

import android.content.Context;

import com.welveto.ball.Game;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        Game.reset();
    }

    @Test
    public void savedAccountsNewestFirstReplacedDeletedAndKept() throws Exception {
        // commit writes synchronously, so the old entry is on disk before init reads it.
        context.getSharedPreferences("userCache", Context.MODE_PRIVATE).edit()
                .putString("user0", "{\"username\":\"old\",\"password\":\"p0\"}").commit();
        AccountMain accounts = AccountMain.getInstance(context);
        accounts.init();
        assertEquals("old", accounts.getSPuinfo().getUsername());
        // After init the old preferences file is empty, so the account has been moved rather than
        // copied.
        assertTrue(context.getSharedPreferences("userCache", Context.MODE_PRIVATE).getAll().isEmpty());

        accounts.save(user("alice", "p1", 7));
        accounts.save(user("bob", "p2", 8));
        // Saving alice again replaces her entry and moves it to the front; the count stays 3
        // (alice, bob, old).
        accounts.save(user("alice", "p3", 7));
        assertEquals(3, accounts.getSize());
        JSONArray cache = new JSONArray(accounts.getUserCache());
        assertEquals("alice", cache.getJSONObject(0).getString("username"));
        assertEquals("p3", cache.getJSONObject(0).getString("password"));
        assertEquals("bob", cache.getJSONObject(1).getString("username"));
        assertEquals("old", cache.getJSONObject(2).getString("username"));

        assertTrue(accounts.getUserMap("loginInfo-market").containsKey("accountInfor"));
        // The return value is not checked; this call comes before deleteUser in both tests.
        accounts.getUserMap("userCache");
        accounts.deleteUser("bob");
        // Deleting bob leaves alice and old.
        assertEquals(2, accounts.getSize());

        Game.reset();
        AccountMain again = AccountMain.getInstance(context);
        again.init();
        assertEquals(2, again.getSize());
        // The reopened store's current account is the newest save, alice with id 7 and password
        // p3.
        assertEquals(7, again.getSPuinfo().getId());
        assertEquals("p3", again.getSPuinfo().getPassword());
    }

    @Test
    public void numberAccountsNewestFirstReplacedAndDeleted() throws Exception {
        AccountNumberMain numbers = AccountNumberMain.getInstance(context);
        numbers.init();
        // A store with nothing saved has no current account.
        assertNull(numbers.getSPuinfo());
        numbers.save(number("5550001", "a"));
        numbers.save(number("5550002", "b"));
        // The same number saved twice keeps one entry, now holding the newest password, "c", in
        // front.
        numbers.save(number("5550001", "c"));
        JSONArray cache = new JSONArray(numbers.getUserCache());
        assertEquals(2, cache.length());
        assertEquals("c", cache.getJSONObject(0).getString("password"));

        numbers.getUserMap("userCache");
        numbers.deleteUser("5550001");
        Game.reset();
        AccountNumberMain again = AccountNumberMain.getInstance(context);
        again.init();
        // Once 5550001 is deleted, 5550002 is the only entry and becomes the current account.
        assertEquals("5550002", again.getSPuinfo().getUsername());
        assertEquals(1, new JSONArray(again.getUserCache()).length());
    }

    /**
     * Builds a plain account with a type and a session id derived from the name.
     */
    private static FireUser user(String name, String password, int id) {
        FireUser user = new FireUser();
        user.setUsername(name);
        user.setPassword(password);
        user.setType("normal");
        user.setSessionId("s-" + name);
        user.setId(id);
        return user;
    }

    private static FireNumberUser number(String phone, String password) {
        FireNumberUser user = new FireNumberUser();
        user.setUsername(phone);
        user.setPassword(password);
        return user;
    }
}
