// Stand-in for Play services' app set ID client holder (renamed app.appset.AppSetIdHolder).
package app.appset;

import com.google.android.gms.tasks.Task;

public class AppSetIdHolder {
    public Client client;

    public interface Client {
        Task getAppSetIdInfo();
    }
}
