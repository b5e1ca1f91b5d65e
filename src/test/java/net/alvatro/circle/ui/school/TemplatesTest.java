/*
 * Exercises a child's praise templates through QuickStarActivity's grid, AddTemplateActivity and
 * EditTemplateActivity. It checks both what the screens show and what the test server keeps for
 * the child. setUp signs up a family and keeps its first child's id. quickStar opens the grid for
 * that child, and addScreen taps the grid's first cell to reach the add screen. save optionally
 * picks an icon, types the text and taps save. Grid and icon cells are built straight from their
 * adapters, not read from laid-out views.
 */
package net.alvatro.circle.ui.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.R;
import net.alvatro.circle.stub.ParentRoutes;
import net.alvatro.circle.ui.parent.ParentFixture;

/** Praise templates of a child: quick star grid, add, edit and delete through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    private ParentFixture family;
    /**
     * The id of the family's only child, used for every screen and for the server's template list.
     */
    private int childId;

    @Before
    public void setUp() throws Exception {
        family = new ParentFixture().signUp();
        childId = family.child(0).getIntValue("id");
    }

    private Activity quickStar() throws Exception {
        Intent intent = ParentFixture.intent(QuickStarActivity.class);
        intent.putExtra("studentId", childId);
        return ParentFixture.open(intent);
    }

    /** The add screen, opened from the grid's add cell, once its first answers land. */
    private static Activity addScreen(Activity star) throws Exception {
        // With no templates, cell 0 is the add cell.
        cell(star, 0).performClick();
        Activity add = AppStart.next();
        ParentFixture.settle();
        return add;
    }

    /**
     * Each call builds a new cell view from the adapter, so it works before the grid is laid out.
     */
    private static View cell(Activity screen, int position) {
        GridView grid = (GridView) screen.findViewById(R.id.gd_templates);
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String cellText(Activity screen, int position) {
        return ((TextView) cell(screen, position).findViewById(R.id.tv_content)).getText().toString();
    }

    /** Picks the first icon, types the text and saves; returns the add screen. */
    private Activity save(Activity add, String text, boolean pickIcon) throws Exception {
        if (pickIcon) {
            GridView icons = (GridView) add.findViewById(R.id.gd_icons);
            icons.getAdapter().getView(0, null, icons).performClick();
        }
        EditText content = (EditText) add.findViewById(R.id.et_content);
        content.setText(text);
        add.findViewById(R.id.btn_save).performClick();
        ParentFixture.settle();
        return add;
    }

    /** The child's templates as the stand-in keeps them. */
    private JSONArray templates() {
        return ParentRoutes.templates(family.server, childId);
    }

    @Test
    public void addTemplateThenSeeItInTheGrid() throws Exception {
        Activity star = quickStar();
        // No template yet: the add cell and two blanks.
        assertEquals(3, ((GridView) star.findViewById(R.id.gd_templates)).getAdapter().getCount());
        Activity add = addScreen(star);
        assertTrue(add instanceof AddTemplateActivity);
        // Saving ends the add screen with RESULT_OK and returns the text as content.
        save(add, "自己穿衣服", true);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("自己穿衣服", shadowOf(add).getResultIntent().getStringExtra("content"));

        // A newly opened grid shows the saved template in cell 0.
        Activity again = quickStar();
        assertEquals("自己穿衣服", cellText(again, 0));
    }

    @Test
    public void theAddScreenShowsTheIcons() throws Exception {
        Activity star = quickStar();
        Activity add = addScreen(star);
        GridView icons = (GridView) add.findViewById(R.id.gd_icons);
        ImageView icon = (ImageView) icons.getAdapter().getView(5, null, icons).findViewById(R.id.icon);
        // Polls until icon cell 5 has a drawable, since its image is set after the view is built.
        assertTrue(AppStart.await(() -> icon.getDrawable() != null));
    }

    @Test
    public void editThenDeleteATemplate() throws Exception {
        Activity star = quickStar();
        Activity add = addScreen(star);
        save(add, "自己吃饭", true);
        // Reopened so the grid holds the saved template.
        star = quickStar();

        star.findViewById(R.id.btn_edit).performClick();
        Activity edit = AppStart.next();
        assertTrue(edit instanceof EditTemplateActivity);
        cell(edit, 0).performClick();
        // The edit cell's intent is read from the application's started activities.
        Intent editIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("自己吃饭", editIntent.getStringExtra("content"));
        Activity change = ParentFixture.open(editIntent);
        save(change, "自己吃完一碗饭", false);
        // The change screen's result is handed to the edit screen by hand, and the edit screen
        // updates cell 0 from it.
        shadowOf(edit).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        assertEquals("自己吃完一碗饭", cellText(edit, 0));

        // Each edit cell has its own delete button.
        cell(edit, 0).findViewById(R.id.btn_delete).performClick();
        ParentFixture.settle();
        // Only blanks are left in the grid, and the stand-in holds no template.
        assertEquals(0, ((GridView) edit.findViewById(R.id.gd_templates)).getAdapter().getCount());
        assertEquals(0, templates().size());
    }

    @Test
    public void savingWithoutIconOrTextIsRefused() throws Exception {
        Intent intent = ParentFixture.intent(AddTemplateActivity.class);
        intent.putExtra("studentId", childId);
        Activity add = ParentFixture.open(intent);
        // Text without an icon is refused first, then an icon without text; neither sets a result
        // or reaches the server.
        save(add, "自己刷牙", false);
        assertEquals("请选择成就图标", ShadowToast.getTextOfLatestToast());
        save(add, "", true);
        assertEquals("请输入成就描述", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getResultIntent());
        assertEquals(0, templates().size());
    }

    @Test
    public void cachedTemplatesShowBeforeTheAnswer() throws Exception {
        Activity star = quickStar();
        Activity add = addScreen(star);
        save(add, "帮妈妈拿东西", true);
        // The stand-in gets a second template the app has not seen yet.
        JSONObject extra = new JSONObject();
        extra.put("id", family.server.nextId());
        extra.put("content", "自己收玩具");
        extra.put("icon", "https://" + family.server.host() + "/icons/sun.png");
        // Added straight to the server's list for this child, so the app only sees it when it next
        // asks.
        templates().add(extra);

        Intent intent = ParentFixture.intent(QuickStarActivity.class);
        intent.putExtra("studentId", childId);
        // Created only, so the main looper has not yet run the stand-in's answer.
        Activity again = Robolectric.buildActivity(QuickStarActivity.class, intent).create().get();
        // Before the answer: the cached template, then the add cell.
        assertEquals("帮妈妈拿东西", cellText(again, 0));
        // Cell 1, the add cell here, has a null tag.
        assertNull(cell(again, 1).getTag());
        ParentFixture.settle();
        // After settling, the server's answer puts the new template in cell 1.
        assertEquals("自己收玩具", cellText(again, 1));
    }
}
