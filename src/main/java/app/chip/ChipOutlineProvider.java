package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

/**
 * This outline provider is used to determine the active boundaries for this specified Chip.
 */
public final class ChipOutlineProvider extends ViewOutlineProvider {

	public ChipOutlineProvider(Chip c){
		chip = c;
	}

	//Holds this specified Chip.
	public final Chip chip;


	/**
	 * ViewOutlineProvider exists only from API 21.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
    public void getOutline(View view, @NonNull Outline outline)
	{
		// With no drawable, a zero alpha outline casts no visible shadow.
		outline.setAlpha(0);
	}
}
