/*
 * Acts as an uncaught-exception handler. uncaughtException formats the crash as text and hands an
 * Intent carrying it to the static safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6
 * helper. That helper logs the call and starts the activity unless the intent is null. The handler
 * holds only the Context given at construction.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalvodor.playmyiptv.view.MainActivity;
import com.safedk.android.utils.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

import strings.StringLookup;

/**
 * The report holds the stack trace, device fields and firmware fields. It goes to MainActivity
 * under the StringLookup.get(2) extra (the key MainActivity reads), and then the process ends.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * Supplies the package name line, is the source of the Intent and is used to start the
     * activity.
     */
    public final android.content.Context context;

    public CrashReporter(android.content.Context context) {
        this.context = context;
    }

    /**
     * Logger.d runs before the null check, so the line is logged even when no activity is started.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(android.content.Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        String stackTrace;
        // printStackTrace writes through the PrintWriter into the StringWriter, so the whole
        // trace, causes included, becomes one string.
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        stackTrace = result.toString();

        final String LINE_SEPARATOR = "\n";
        // Sections are separated by runs of blank lines, and each field is a label, its value and
        // a newline; for example, Build.VERSION.SDK_INT of 33 gives the line "SDK: 33".
        String report = ("\n" +
                "\n" +
                "\n" +
                "\n" +
                "************ CAUSE OF ERROR ************\n" +
                "\n") + stackTrace + "\n" +
                "\n" +
                "\n" +
                "\n" +
                "************ DEVICE INFORMATION ***********\n" +
                "\n" +
                "Brand: " + Build.BRAND + LINE_SEPARATOR +
                "Device: " + Build.DEVICE + LINE_SEPARATOR +
                "Model: " + Build.MODEL + LINE_SEPARATOR +
                "Id: " + Build.ID + LINE_SEPARATOR +
                "Product: " + Build.PRODUCT + LINE_SEPARATOR
                + "Package: " + context.getPackageName() + LINE_SEPARATOR +
                "Version: 17 9.8.10.17" + LINE_SEPARATOR +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "************ FIRMWARE ************\n" +
                "\n" +
                "SDK: " + Build.VERSION.SDK_INT + LINE_SEPARATOR +
                "Release: " + Build.VERSION.RELEASE + LINE_SEPARATOR +
                "Incremental: " + Build.VERSION.INCREMENTAL + LINE_SEPARATOR;

        Intent localIntent = new Intent(context, MainActivity.class);
        localIntent.putExtra(StringLookup.get(2), report);

        // The start request is made before the process is killed, so the Intent is already with
        // the system when the process ends.
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, localIntent);

        // Killing its own pid ends the process; System.exit(10) below runs only if killProcess
        // returns.
        android.os.Process.killProcess(android.os.Process.myPid());

        System.exit(10);
    }
}
