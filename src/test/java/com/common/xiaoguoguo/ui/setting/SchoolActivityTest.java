/*
 * Drives the school screen against the mock server. Each test logs in user 2 and queues JSON
 * replies before the click that will send the requests, one reply per request and in request
 * order. It then picks rows and dialog items and checks the recorded request paths, the school
 * kept in AppDefault and the labels shown. The first test enters through the main screen, whose
 * set-school dialog appears after a 201 reply. The others open SchoolActivity directly through
 * open.
 */
package com.common.xiaoguoguo.ui.setting;

import android.content.Intent;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.view.Title;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The school screen, reached from the express tab's set-school dialog. */
public class SchoolActivityTest extends AppTest {

    /**
     * User info with schoolId 0, which the screen treats as no school chosen (see
     * facultiesNeedASchoolFirst).
     */
    private static final String NO_SCHOOL = "{\"code\":0,\"data\":{\"spkUser\":{\"sid\":\"2\",\"schoolId\":0}}}";
    /**
     * Two schools, listed in this order: item 0 is sid 1 and item 1 is sid 2, so pick(1) yields
     * schoolId=2 in the set request.
     */
    private static final String SCHOOLS = "{\"code\":0,\"data\":{\"spkSchoolList\":[{\"sid\":\"1\",\"name\":\"东湖大学\"},{\"sid\":\"2\",\"name\":\"南山理工学院\"}]}}";

    /**
     * Clicks an item of the most recent alert dialog, the list that the school or faculty row
     * opened.
     */
    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Queues info as the reply to the one user-info request SchoolActivity sends while it is set
     * up.
     */
    private SchoolActivity open(String info) {
        logIn("2", "S1", "");
        answer(info);
        return Robolectric.buildActivity(SchoolActivity.class).setup().get();
    }

    @Test
    public void aChosenSchoolIsStoredAndTheExpressTitleFollows() throws Exception {
        logIn("2", "S1", "");
        // A 201 reply to the main screen's first query makes it show the set-school dialog, whose
        // OK button leads to SchoolActivity.
        answer("{\"code\":201,\"msg\":\"请先设置学校\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_a", "S1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Reply to the user-info request the school screen sends as it opens.
        answer(NO_SCHOOL);
        SchoolActivity school = next(main, SchoolActivity.class);
        answer(SCHOOLS);
        school.findViewById(R.id.school_layout).performClick();
        idle();
        // The set request is answered first, then the user info read again after it; that
        // refreshed info carries the name the labels show.
        answer("{\"code\":0}");
        answer("{\"code\":0,\"data\":{\"spkUser\":{\"sid\":\"2\",\"schoolId\":2,\"sname\":\"南山理工学院\"}}}");
        pick(1);
        idle();
        // Skips the two earlier queries, the ones answered with 201 and with NO_SCHOOL.
        request();
        request();
        assertEquals("/api/querySchoolMessage", request().getPath());
        assertEquals("/api/setUserMessageForSchool?userId=2&schoolId=2", request().getPath());
        assertEquals("2", new AppDefault().getUserSchoolId());
        assertEquals("南山理工学院", new AppDefault().getUserSchoolName());
        assertEquals("南山理工学院", ((TextView) school.findViewById(R.id.school_value_tv)).getText().toString());
        // The main screen is still alive, so the new school must also reach its title.
        assertEquals("南山理工学院", ((Title) main.findViewById(R.id.title)).getTitleView().getText().toString());
    }

    @Test
    public void aRefusedSchoolIsToastedAndNotStored() throws Exception {
        SchoolActivity school = open(NO_SCHOOL);
        answer(SCHOOLS);
        school.findViewById(R.id.school_layout).performClick();
        idle();
        // An error code: its msg is toasted and AppDefault keeps its empty school id and name.
        answer("{\"code\":500,\"msg\":\"学校不存在\"}");
        pick(0);
        assertEquals("学校不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", new AppDefault().getUserSchoolId());
        assertEquals("", new AppDefault().getUserSchoolName());
    }

    @Test
    public void facultiesNeedASchoolFirst() throws Exception {
        SchoolActivity school = open(NO_SCHOOL);
        school.findViewById(R.id.faculty_layout).performClick();
        idle();
        assertEquals("请先选择学校~", ShadowToast.getTextOfLatestToast());
        // Only the request made on opening; no faculty list is queried while schoolId is 0.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void facultiesComeFromTheSchoolTheServerKnows() throws Exception {
        // schoolId 1 here, so the faculty query is sent with schoolId=1.
        SchoolActivity school = open("{\"code\":0,\"data\":{\"spkUser\":{\"sid\":\"2\",\"schoolId\":1,\"sname\":\"东湖大学\"}}}");
        // Faculties in list order: item 1 is sid 3, which the update request carries as
        // facultyId=3.
        answer("{\"code\":0,\"data\":{\"spkFacultyList\":[{\"sid\":\"1\",\"fname\":\"计算机学院\"},{\"sid\":\"3\",\"fname\":\"外国语学院\"}]}}");
        school.findViewById(R.id.faculty_layout).performClick();
        idle();
        answer("{\"code\":0}");
        answer("{\"code\":0,\"data\":{\"spkUser\":{\"sid\":\"2\",\"schoolId\":1,\"fname\":\"外国语学院\"}}}");
        pick(1);
        // Skips the user-info request sent on opening.
        request();
        assertEquals("/api/queryFacultyMessage?schoolId=1", request().getPath());
        assertEquals("/api/updateUserMessageForFaculty?userId=2&facultyId=3", request().getPath());
        assertEquals("外国语学院", ((TextView) school.findViewById(R.id.faculty_value_tv)).getText().toString());
    }
}
