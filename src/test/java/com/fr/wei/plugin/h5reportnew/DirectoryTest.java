/*
 * Checks the mobile directory commands of op=fs over HTTP: h5_fs_json for the root, h5_fs_sub_dir
 * and h5_fs_sub for folders, and h5_fs_title and h5_bi_share2me. Each test signs a user in to get
 * a session cookie and sends a user agent that picks the device, then checks the JSON or markup it
 * gets back. The ids helper turns an entry array into a short string, so a whole expected entry
 * list fits in one assertion. One test changes the theme on Html5Manager, which every test in the
 * JVM sees, and sets grid9 back in a finally block.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.json.JSONObject;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The directory JSON, sub-folders, title info and shared-to-me.
 */
public class DirectoryTest extends ServerTestBase {

    /**
     * Joins the "id" of each object in the array under key with spaces, and adds "+" after an id
     * whose node has ChildNodes. For example, node 21 and node 1 with children give "21 1+". An
     * empty array gives "".
     */
    private static String ids(String json, String key) {
        StringBuilder ids = new StringBuilder();
        org.json.JSONArray nodes = new JSONObject(json).getJSONArray(key);
        for (int i = 0; i < nodes.length(); i++) {
            ids.append(nodes.getJSONObject(i).get("id")).append(nodes.getJSONObject(i).has("ChildNodes") ? "+" : "").append(' ');
        }
        // Trims the space left after the last id.
        return ids.toString().trim();
    }

    @Test
    public void directoryJSON() throws Exception {
        JSONObject json = new JSONObject(body("op=fs&cmd=h5_fs_json&id=0", PHONE, signIn("alice", "alice123")));
        assertEquals("21", json.getJSONArray("rootReports").getJSONObject(0).getString("id"));
        assertFalse(json.getBoolean("isBI"));
        assertEquals("Mobile reports", json.getString("loginTitle"));
        assertEquals("Alice", json.getString("userName"));
        // Without a cookie, the command answers the need-login error JSON rather than a sign-in
        // page.
        assertEquals("{\"errorCode\":11300007,\"errorMsg\":\"need login\"}", body("op=fs&cmd=h5_fs_json&id=0", PHONE, null));
        // A dingtalk code that the provider reports as expired gives error 11100016 and its
        // message instead of a directory.
        JSONObject expired = new JSONObject(body("op=fs&cmd=h5_fs_json&id=0&code=dd-old&state=dingtalk", PHONE, null));
        assertEquals(11100016, expired.getInt("errorCode"));
        assertEquals("The dingtalk code has expired", expired.getString("errorMsg"));
    }

    @Test
    public void deviceAndPrivilegeDecideTheEntries() throws Exception {
        String alice = signIn("alice", "alice123");
        assertEquals("11 22 2", ids(body("op=fs&cmd=h5_fs_sub_dir&id=1", PHONE, alice), "directory"));
        // Entry 23 appears only for the desktop user agent, so entries are filtered by device as
        // well as by privilege.
        assertEquals("11 22 23 2", ids(body("op=fs&cmd=h5_fs_sub_dir&id=1", DESKTOP, alice), "directory"));
        assertEquals("24", ids(body("op=fs&cmd=h5_fs_sub_dir&id=2", PAD, alice), "directory"));
        // Folder 2 offers entry 24 to a pad but nothing to a phone.
        assertEquals("", ids(body("op=fs&cmd=h5_fs_sub_dir&id=2", PHONE, alice), "directory"));
        // Bob sees only folder 2 under folder 1. Admin also sees 12, which is never listed for
        // alice.
        assertEquals("2", ids(body("op=fs&cmd=h5_fs_sub_dir&id=1", PHONE, signIn("bob", "bob123")), "directory"));
        assertEquals("11 12 22 2", ids(body("op=fs&cmd=h5_fs_sub_dir&id=1", PHONE, signIn("admin", "admin123")), "directory"));
    }

    @Test
    public void subFoldersKeepTheirEntriesUnlessTheThemeIsGrid9() throws Exception {
        String alice = signIn("alice", "alice123");
        // With the default grid9 theme, folder 1 is listed without the ChildNodes marker.
        assertEquals("21 1", ids(body("op=fs&cmd=h5_fs_json&id=0", PHONE, alice), "rootReports"));
        Html5Manager.getInstance().setTheme("list");
        try {
            assertEquals("21 1+", ids(body("op=fs&cmd=h5_fs_json&id=0", PHONE, alice), "rootReports"));
        } finally {
            Html5Manager.getInstance().setTheme("grid9");
        }
    }

    @Test
    public void subFolderPages() throws Exception {
        String alice = signIn("alice", "alice123");
        // Without a session, the page points to the host sign-in command.
        assertTrue(body("op=fs&cmd=h5_fs_sub&id=1", PHONE, null).contains("op=fs_load&cmd=login"));
        String page = body("op=fs&cmd=h5_fs_sub&id=1", PHONE, alice);
        assertTrue(page.contains("<title>Sales</title>"));
        assertTrue(page.contains("parentID = \"1\""));
        // Without an id, h5_fs_sub_dir answers an empty object.
        assertEquals("{}", body("op=fs&cmd=h5_fs_sub_dir", PHONE, alice));
        // The title info is answered without any session.
        assertEquals("{\"logoImg\":\"logo-1\",\"logintitle\":\"Mobile reports\",\"logoType\":1}", body("op=fs&cmd=h5_fs_title", PHONE, null));
        String share = body("op=fs&cmd=h5_bi_share2me", PHONE, alice);
        // The expected title is read from the html5 resource bundle, so it follows that bundle's
        // text rather than a fixed string.
        assertTrue(share.contains("<title>" + java.util.ResourceBundle.getBundle("com/fr/wei/plugin/h5reportnew/server/locale/html5").getString("FS-H5-BI-Share-To-Me")));
        assertTrue(share.contains("isShare2Me = \"true\""));
    }
}
