/*
 * Builds its layout in code: a vertical column holding the EditText above an OK button.
 * edit(layer) must be called before the dialog is shown, to set the target layer and prefill the
 * field with its text. OK passes that layer and the field's current text to the listener, then
 * dismisses the dialog. The listener must be set before OK is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Edits a text layer's text: a field holding its current text and an OK button that hands the new text on. */
public class TextEditDialog extends Dialog {
    public interface TextListener {
        void onTextSet(View layer, String text);
    }

    public final EditText field;
    private TextListener listener;
    private TextSticker layer;

    public TextEditDialog(Context context) {
        super(context);
        field = new EditText(context);
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            // The text is read only when OK is tapped, so the listener receives whatever was typed
            // last.
            listener.onTextSet(layer, field.getText().toString());
            dismiss();
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(field);
        content.addView(ok);
        setContentView(content);
    }

    public void setOnTextSetListener(TextListener listener) {
        this.listener = listener;
    }

    public void edit(TextSticker layer) {
        this.layer = layer;
        // The field starts with the layer's current text, so OK without any typing hands the same
        // text back.
        field.setText(layer.text);
    }
}
