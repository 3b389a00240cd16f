/*
 * Starts the wallet screen against the test backend and opens the recharge and withdrawal choosers
 * from it. For each screen it prints the title and the visible texts, and writes a PNG of the
 * window. Native graphics mode makes the drawing produce real pixels for the saved image.
 */
package com.rentefen.huantaionline;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentefen.huantaionline.activity.account.wallet.WalletActivity;
import com.rentefen.huantaionline.activity.account.wallet.WithdrawWayActivity;
import com.rentefen.huantaionline.activity.account.wallet.recharge.RechargeWayActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app the way it runs here: the launcher under Robolectric with the stand-in backend,
 * then taps 充值 and 提现. Prints the texts each screen shows and saves it as target/NAME.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws IOException {
        WalletActivity wallet = startApp();
        show(wallet, "wallet");
        // opened consumes each start and builds that screen; the withdraw button is then clicked
        // on the same wallet.
        click(wallet.findViewById(R.id.btn_recharge));
        show(opened(wallet, RechargeWayActivity.class), "recharge_way");
        click(wallet.findViewById(R.id.btn_withdraw));
        show(opened(wallet, WithdrawWayActivity.class), "withdraw_way");
    }

    private static void show(Activity activity, String name) throws IOException {
        System.out.println("== " + activity.getTitle());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The window is drawn at the laid-out size that setup gave it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }

    private static void printTexts(View view) {
        // Invisible or gone views are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text is printed and not searched further; an empty one prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
