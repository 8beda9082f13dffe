/*
 * A quantity stepper with minus and plus buttons around a number; tapping the number opens a
 * picker listing every value from minAmount to maxAmount. In local mode it stores the amount
 * itself, keeps it within those bounds, reports each new value to the AmountCallback and calls
 * refreshState. In remote mode it stores nothing and sends the signed change through commitAmount
 * to the listener, disabling both buttons until setAmount, refreshState or setEnableStatus enables
 * them again. In local mode, increases and the picker are refused with a toast until stock is
 * marked known by setMaxAmount or setmStockSeted.
 */
package com.pritavel.shop.activities.shopping.shoppcart.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.shop.R;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.cart.ui.CartItemPromotionHolder;
import com.pritavel.shop.cart.ui.CartProductItemView;

import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyAmountView extends LinearLayout implements View.OnClickListener {

    public interface BuyAmountListener {
        void onAmountChanged(int changed);
    }

    public interface AmountCallback {
        void onAmountChanged(int amount);
    }

    /**
     * Lower bound. It is package-visible so that AmountPickerClickListener can turn a row index
     * into an amount.
     */
    int minAmount = 1;
    /**
     * Upper bound, capped at 99 by setMaxAmount.
     */
    private int maxAmount = 99;
    private int amount = 1;
    private View increaseView;
    private View decreaseView;
    private TextView amountText;
    /**
     * Whether stock limits are known. Until this is true, local increases and the local picker
     * only show a toast.
     */
    private boolean stockSet;
    /**
     * Remote mode: changes go to the listener as deltas instead of being stored here.
     */
    private boolean remote;
    /**
     * Chooses which toast a refused increase shows: date-not-selected when true, no-stock
     * otherwise.
     */
    private boolean dateTips = false;
    private BuyAmountListener amountListener;
    /**
     * When on, refreshState keeps the minus button enabled at the minimum. A local click there
     * still does nothing, but in remote mode it sends -1.
     */
    private boolean deleteMode = false;
    private AmountCallback callback;
    private BuyAmountZeroListener zeroListener;

    public BuyAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.bg_buy_amount);
        View.inflate(getContext(), R.layout.buy_amount_view, this);

        increaseView = findViewById(R.id.buy_amount_increase);
        decreaseView = findViewById(R.id.buy_amount_decrease);
        amountText = (TextView) findViewById(R.id.buy_amount_text);
        increaseView.setOnClickListener(this);
        decreaseView.setOnClickListener(this);
        amountText.setOnClickListener(this);
        refreshState();
    }

    /**
     * A zero change or a missing listener sends nothing; instead the zero listener, if set, shows
     * its delete confirmation. Otherwise both buttons are disabled before the delta is forwarded,
     * so further clicks are blocked until refreshState or setEnableStatus runs again.
     */
    private void commitAmount(int changed) {
        if (amountListener == null || changed == 0) {
            if (zeroListener != null) {
                ((CartProductItemView)zeroListener).showDeleteConfirmWithDismiss();
            }
            return;
        }
        increaseView.setEnabled(false);
        decreaseView.setEnabled(false);
        ((CartItemPromotionHolder)amountListener).onAmountChanged(changed);
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public void refreshState() {
        // Example with min 1 and max 5: at amount 1 minus is disabled unless deleteMode is on, and
        // at amount 5 plus is disabled.
        if (deleteMode) {
            decreaseView.setEnabled(amount >= minAmount);
        } else {
            decreaseView.setEnabled(amount > minAmount);
        }

        increaseView.setEnabled(amount < maxAmount);
        amountText.setText(String.valueOf(amount));
    }

    public int getAmount() {
        return amount;
    }


    public View getDecreaseView() {
        return decreaseView;
    }

    public TextView getmText() {
        return amountText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_amount_increase:
                // A local increase needs stock data. Remote carts skip this check.
                if (!remote && !stockSet) {
                    if (dateTips) {
                        DeviceUtils.showToastRes(R.string.product_detail_date_not_select);
                    } else {
                        DeviceUtils.showToastRes(R.string.no_stock);
                    }
                    return;
                }
                // Remote increases skip the maxAmount check and go straight to commitAmount.
                if (remote) {
                    commitAmount(1);
                    return;
                }
                if (amount >= maxAmount) {
                    return;
                }
                amount += 1;
                if (callback != null) {
                    callback.onAmountChanged(amount);
                }
                break;
            case R.id.buy_amount_decrease:
                if (remote) {
                    commitAmount(-1);
                    return;
                }
                if (amount <= minAmount) {
                    return;
                }
                amount -= 1;
                if (callback != null) {
                    callback.onAmountChanged(amount);
                }
                break;
            case R.id.buy_amount_text:
                // Unlike an increase, this always shows the no-stock toast and ignores dateTips.
                if (!remote && !stockSet) {
                    DeviceUtils.showToastRes(R.string.no_stock);
                    return;
                }
                // One row per allowed amount; for example, min 1 and max 5 give rows 1 to 5, in
                // order, so a row index plus minAmount gives back the amount.
                List<String> data = new ArrayList<String>();
                for (int i = minAmount; i <= maxAmount; i++) {
                    data.add(String.valueOf(i));
                }
                String[] items = new String[data.size()];
                data.toArray(items);
                OptionDialog dialog = new OptionDialog(getContext(), R.string.product_detail_eidt_buy_amount);
                dialog.setItems(items, new AmountPickerClickListener(this), true);
                dialog.show();
                return;
            default:
                return;
        }
        // Only the local increase and decrease branches reach here; the remote and picker paths
        // return early.
        refreshState();
    }

    /**
     * In remote mode the difference from the current amount is sent: picking 4 while at 2 sends
     * +2, and picking the current value sends 0, which goes to the zero-listener path. In local
     * mode the value is stored, the callback is notified and the state is refreshed.
     */
    static void applyAmount(BuyAmountView amountView, int amount) {
        if (amountView.remote) {
            amountView.commitAmount(amount - amountView.amount);
        } else {
            amountView.amount = amount;
            if (amountView.callback != null) {
                amountView.callback.onAmountChanged(amount);
            }
            amountView.refreshState();
        }
    }

    /**
     * Non-positive amounts are never stored. In remote mode with a listener they call
     * onAmountChanged(1); otherwise nothing happens. Positive values aren't checked against
     * maxAmount.
     */
    public void setAmount(int amount) {
        if (amount <= 0) {
            if(remote && amountListener != null) {
                ((CartItemPromotionHolder)amountListener).onAmountChanged(1);
            }
        } else {
            this.amount = amount;
            refreshState();
        }
    }

    public void setBuyAmountListener(BuyAmountListener listener) {
        this.amountListener = listener;
    }

    public void setBuyAmountZeroListener(BuyAmountZeroListener zeroListener) {
        this.zeroListener = zeroListener;
    }

    public void setCallback(AmountCallback callback) {
        this.callback = callback;
    }

    public void setDateTips(boolean dateTips) {
        this.dateTips = dateTips;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * Enabling uses the strict minimum check and ignores deleteMode. Disabling turns off both
     * buttons, and the number text follows the flag so the picker cannot open.
     */
    public void setEnableStatus(boolean enable) {
        if (enable) {
            decreaseView.setEnabled(amount > minAmount);
            increaseView.setEnabled(amount < maxAmount);
        } else {
            decreaseView.setEnabled(enable);
            increaseView.setEnabled(enable);
        }

        amountText.setEnabled(enable);
    }

    /**
     * Values below the current minimum are ignored. Others are capped at 99 (for example, 150
     * gives 99) and mark stock as known. The current amount is not changed.
     */
    public void setMaxAmount(int amount) {
        if (amount < minAmount) {
            return;
        }
        maxAmount = Math.min(amount, 99);
        stockSet = true;
        refreshState();
    }

    /**
     * Throws when the new minimum exceeds the current maximum, so when raising both limits,
     * setMaxAmount must come first. A lower current amount is raised; for example, amount 1 with
     * minimum 3 becomes 3.
     */
    public void setMinAmount(int amount) {
        if (amount > maxAmount) {
            throw new IllegalStateException("您指定的最小数量" + amount + "大于最大数量");
        }
        minAmount = amount;
        if(this.amount < amount) {
            this.amount = amount;
        }
        refreshState();
    }

    public void setmStockSeted(boolean stockSeted) {
        this.stockSet = stockSeted;
    }

    public void setmText(TextView text) {
        this.amountText = text;
    }

    public interface BuyAmountZeroListener {
    }
}
