/*
 * Adds an "Example" entry to the conversation extension menu. When chosen, it inflates a sample
 * panel into the given container and resets the extension when the panel's button is pressed.
 */
package cn.brimetec.chat.kit.conversation.ext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.brimetec.chat.kit.annotation.ExtContextMenuItem;
import cn.brimetec.chat.kit.conversation.ext.core.ConversationExt;
import cn.wildfirechat.model.Conversation;

import com.lorlenia.mile.R;

public class ExampleAudioInputExt extends ConversationExt {
    @ExtContextMenuItem(title = "Example")
    public void image(View containerView, Conversation conversation){
        // The container must be a FrameLayout or this cast throws.
        FrameLayout containerFrameLayout = (FrameLayout) containerView;
        // Passing the container with attachToRoot false builds layout params from the container
        // without attaching the view; addView then attaches it.
        View exampleAudioLayout = LayoutInflater.from(activity).inflate(R.layout.conversatioin_ext_example_layout, containerFrameLayout, false);
        containerFrameLayout.addView(exampleAudioLayout);
        extension.disableHideOnScroll();

        exampleAudioLayout.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extension.reset();
            }
        });
    }

    @Override
    public int priority() {
        return 100;
    }

    @Override
    public int iconResId() {
        return R.mipmap.ic_func_voice;
    }

    @Override
    public String title(Context context) {
        return "Example";
    }
}
