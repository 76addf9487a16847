/*
 * Turns each permission result into one of two abstract calls, so subclasses handle grant and
 * denial by request code alone.
 */
package app.photo.activity;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hands each answer to a permission request on as granted or denied, by its request code.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract void onPermissionGranted(int permissionCode);

    public abstract void onPermissionDenied(int permissionCode);

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty grantResults, as when the request is
        // interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }
}
