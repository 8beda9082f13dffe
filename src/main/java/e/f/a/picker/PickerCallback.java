/*
 * Callback for the picker's confirm, reset and cancel actions.
 */
package e.f.a.picker;

public interface PickerCallback {
	void onConfirm();

	void onReset();

	void onCancel();
}
