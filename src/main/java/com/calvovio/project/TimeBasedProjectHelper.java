/*
 * Runs a countdown for a time-limited project, shows the time left in the main activity's timer
 * layout, and saves each project's status as an int in a private shared-preferences file keyed by
 * project id. startTimeBasedProject must run first: it saves project_started and puts the
 * countdown in a static field that stopTimeBasedProject checks, so a stop with no timer held does
 * nothing. When time runs out or the project is stopped, the stored status decides whether a
 * NOT_COMPLETE record is written and which snackbar text appears. The same stored status later
 * decides how project menu buttons are styled and whether they can be clicked.
 */
package com.calvovio.project;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.define.Define;
import com.calvovio.entity.FileData;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.project.lookup.TimeBasedProjectStatus;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.baseform.FormDataHelper;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.style.ComponentStyleMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeBasedProjectHelper {
    private static final String PREFS_NAME = "TimeBasedProjectFile";
    /**
     * One countdown shared by start and stop; null means no time-based project is being tracked.
     */
    private static CountDownTimer timer;
    private static final String FORMAT = "%02d:%02d:%02d";
    private static final String projectTimedOutMessage = "Time's Up! Unfortunately you did not complete the project! Better luck next time.";
    private static final String prematurelyClosedMessage = "Oops! You closed a time-based project, and that is not allowed";
    private static final String projectCompletedMessage = "Project completed successfully!";

    // SECTION: Functionality
    public static void startTimeBasedProject(ProjectInfo projectInfo, Context context)    {
        // At the start of the project, show the launch data on the timer textview and set status to started
        showTimerLayout();
        // The time limit is in minutes, so 30 gives 30 * 1000 * 60 = 1,800,000 ms; the long
        // literals keep the product in long arithmetic.
        final long countDownTime = projectInfo.getTimeLimit() * 1000L * 60L;
        // The warning threshold is a tenth of the total, e.g. 1,800,000 ms gives 180,000 ms, three
        // minutes before the end.
        final long tenPercentOfTime = (long) (countDownTime * 0.1);
        final TextView textView = (TextView)AppData.getInstance().mainActivity.findViewById(R.id.project_timer_time_left);
        // Cancelling an earlier countdown stops two timers from writing to the same text view and
        // both reaching onFinish.
        if (timer != null) timer.cancel();
        // The status is saved before counting starts, so a stop that comes before the end finds
        // project_started and records an early stop.
        setTimeBasedProjectStatus(Integer.parseInt(projectInfo.projectId), TimeBasedProjectStatus.project_started, context);
        // Ticks once per second, which is the resolution of the displayed hh:mm:ss text.
        timer = new CountDownTimer(countDownTime, 1000)     {
            // Belongs to this timer instance, so the warning shows once instead of on every tick
            // below the threshold.
            boolean warningShown = false;
            @Override
            public void onTick(long millisUntilFinished)    {
                updateTimerTextView(textView, millisUntilFinished);

                //Show a warning when the timer is nearing completion
                if (millisUntilFinished <= tenPercentOfTime && !warningShown)    {
                    displaySnackBar("Time is nearly up. Better hurry!");
                    warningShown = true;
                }
            }

            @Override
            public void onFinish()  {
                String message = "Time's up!";
                textView.setText(message);
                // A completion saved while the timer ran is kept; only an unfinished project is
                // marked as timed out.
                if (getTimeBasedProjectStatus(Integer.parseInt(projectInfo.projectId), context) != TimeBasedProjectStatus.project_completed_successfully) {
                    setTimeBasedProjectStatus(Integer.parseInt(projectInfo.projectId), TimeBasedProjectStatus.project_timed_out, context);
                }
                // The dialog appears whether or not the project was completed in time.
                setTimeBasedProjectAlertAndGoToProjectMenu(projectInfo.getProjectName(), message);
            }
        };
        timer.start();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must press Ok, which
     * cleans up the form and returns to the main menu.
     */
    private static void setTimeBasedProjectAlertAndGoToProjectMenu(String title, String message)   {
        AlertDialog.Builder builder = new AlertDialog.Builder(AppData.getInstance().mainActivity);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                AppData.getInstance().mainActivity.cleanupFormToGoToMainMenu();
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Returns without doing anything when no timer is held, for example on a second call after a
     * first one cleared it.
     */
    public static void stopTimeBasedProject(int projectId, Context context)  {
        // When the project is stopped, store the data (if that has not happened already by completing the project)
        // Stop the timer
        if (timer != null)    {
            timer.cancel();
            // onFinish never clears the field, so a stop after the countdown ends still reaches
            // the timed-out branch below.
            timer = null;

            String statusTitle = "";
            String statusMessage = "";
            // With no saved entry the read falls back to project_started, which is then treated as
            // an early stop.
            TimeBasedProjectStatus projectStatus = getTimeBasedProjectStatus(projectId, context);
            // A project still marked as started is being abandoned now, so the stored status and
            // the local copy both change to stopped early.
            if (projectStatus == TimeBasedProjectStatus.project_started) {
                setTimeBasedProjectStatus(projectId, TimeBasedProjectStatus.project_was_stopped_early, context);
                projectStatus = TimeBasedProjectStatus.project_was_stopped_early;
                statusTitle = "NOT_COMPLETE";
                statusMessage = "User Cancelled";
            } else if (projectStatus == TimeBasedProjectStatus.project_timed_out) {
                statusTitle = "NOT_COMPLETE";
                statusMessage = "Timer Ran Out";
            }

            // Only cut-short projects get a record here; a completed status skips straight to
            // hiding the timer and the snackbar.
            if (projectStatus == TimeBasedProjectStatus.project_timed_out ||
                    projectStatus == TimeBasedProjectStatus.project_was_stopped_early) {

                // Project was cut short, so write a custom record to storage indicating the fact
                BaseForm baseForm = AppData.getInstance().mainActivity.formForProject;
                List<List<FileData>> allScrnComp = new ArrayList<>();
                List<FileData> fileDataList = new ArrayList<>();
                // One entry carries the status title as its question and variable name, and the
                // reason as its text and variable value.
                FileData fileData = new FileData(0);
                fileData.setfQuestion(statusTitle);
                fileData.setfNumeric("-1");
                fileData.setfFloat("-1");
                fileData.setfChoice("No");
                fileData.setfText(statusMessage);
                fileData.setfVarName(statusTitle);
                fileData.setfVarValue(statusMessage);
                fileDataList.add(fileData);
                allScrnComp.add(fileDataList);


                List<FileData> globalFileDataList = new ArrayList<>();
                for (FileData newfileData : fileDataList) {
                    globalFileDataList.add(newfileData);
                }
                // The same entry is also appended to the static list held by BaseForm.
                BaseForm.allScreenCompsAndContainers.add(globalFileDataList);

                // The form's components are replaced by this one-entry list before FormDataHelper
                // writes the file for the project.
                baseForm.allScrnComp = allScrnComp;
                FormDataHelper formDataHelper = new FormDataHelper(baseForm);
                formDataHelper.writeToFile(baseForm.projectInfo.projectId);
            }

            hideTimerLayout();
            // The message follows the final status, so a completed project shows the success text.
            showSnackBar(projectStatus);
        }
    }

    private static void showSnackBar(TimeBasedProjectStatus projectStatus) {
        String snackBarText = getSnackBarMessage(projectStatus);
        displaySnackBar(snackBarText);
    }

    private static void displaySnackBar(String snackBarText) {
        Snackbar.make(AppData.getInstance().mainActivity.findViewById(R.id.drawer_layout), snackBarText, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @NonNull
    private static String getSnackBarMessage(TimeBasedProjectStatus projectStatus) {
        String snackBarText = "";
        // project_started has no case, so it yields the empty string.
        switch (projectStatus)     {
            case project_timed_out:
                snackBarText = projectTimedOutMessage;
                break;
            case project_was_stopped_early:
                snackBarText = prematurelyClosedMessage;
                break;
            case project_completed_successfully:
                snackBarText = projectCompletedMessage;
                break;
        }
        return snackBarText;
    }

    private static void showTimerLayout()   {
        LinearLayout timerLayout = (LinearLayout) AppData.getInstance().mainActivity.findViewById(R.id.project_timer_layout);
        timerLayout.setVisibility(View.VISIBLE);
    }
    private static void hideTimerLayout()   {
        LinearLayout timerLayout = (LinearLayout) AppData.getInstance().mainActivity.findViewById(R.id.project_timer_layout);
        // GONE also frees the layout space, unlike INVISIBLE.
        timerLayout.setVisibility(View.GONE);
    }
    private static void updateTimerTextView(TextView textView, long millisUntilFinished) {
        // Each field is what remains after the larger unit is taken off, e.g. 3,725,000 ms gives 1
        // hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown as "01:02:05".
        textView.setText(String.format(FORMAT,
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

    }


    // SECTION: Time Based Project Status handling
    public static void setTimeBasedProjectStatus(int projectId, TimeBasedProjectStatus timeBasedProjectStatus, Context context)    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The key is the project id as text and the value is the enum's int; apply saves in the
        // background without blocking.
        editor.putInt(String.valueOf(projectId), timeBasedProjectStatus.getValue());
        editor.apply();
    }
    public static void setTimeBasedProjectCompleted(BaseForm baseForm) {
        // Projects that are not time-based get no entry, so they keep the default status when
        // read.
        if (baseForm.projectInfo.isTimeBased()) {
            setTimeBasedProjectStatus(Integer.parseInt(baseForm.projectInfo.projectId), TimeBasedProjectStatus.project_completed_successfully, baseForm.mContext);
        }
    }
    public static TimeBasedProjectStatus getTimeBasedProjectStatus(int projectId, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as project_started.
        int timeBasedProjectStatusInt = settings.getInt(String.valueOf(projectId), TimeBasedProjectStatus.project_started.getValue());
        // The stored int is used as an index into values(), which works because each constant's
        // value equals its declaration position.
        return TimeBasedProjectStatus.values()[timeBasedProjectStatusInt];
    }
    public static void removeTimeBasedProjectStatusHistory(String projectFilePath, Context context)  {
        File file = new File(Define.getLocationOfProjectsFolder(), projectFilePath);
        // The project file is parsed only to learn its id and whether it is time-based.
        ProjectInfo projectInfo = new ProjectInfoParser().getProjectInfoOnly(file.getPath());
        if (projectInfo.isTimeBased())   {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Once the key is gone, reads return project_started again, so the menu button is
            // neither disabled nor restyled.
            editor.remove(String.valueOf(projectInfo.projectId));
            editor.apply();
        }
    }


    // SECTION: styling
    public static void styleTimeBasedProjectButtonMenus(ProjectInfo projectInfo, PlexiceButton btn, Context context)   {
        TimeBasedProjectStatus projectStatus = TimeBasedProjectHelper.getTimeBasedProjectStatus(Integer.parseInt(projectInfo.projectId), context);

        boolean projectStoppedEarly = projectStatus == TimeBasedProjectStatus.project_was_stopped_early;
        boolean projectCompletedSuccessfully = projectStatus == TimeBasedProjectStatus.project_completed_successfully;
        boolean projectTimedOut = projectStatus == TimeBasedProjectStatus.project_timed_out;
        // A project in any end state cannot be opened again from the menu.
        if (projectTimedOut || projectStoppedEarly || projectCompletedSuccessfully) {
            btn.setClickable(false);
        }
        // Early stops and timeouts share the error style; started projects are left unstyled.
        if (projectStoppedEarly || projectTimedOut) {
            ComponentStyleMapper.StyleComponentInErrorMode(btn, context);
        }
        if (projectCompletedSuccessfully)    {
            ComponentStyleMapper.StyleButtonWithSuccessColor(btn, context);
            // Marks the button as complete in addition to giving it the success color.
            btn.Complete = true;
        }
    }
}
