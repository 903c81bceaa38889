/*
 * Lets a ViewModelProvider build ConversationListViewModel, which has no no-argument constructor,
 * with the types and lines held here.
 */
package cn.brimetec.chat.kit.conversationlist;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import cn.wildfirechat.model.Conversation;

public class ConversationListViewModelFactory implements ViewModelProvider.Factory {
    private final List<Conversation.ConversationType> types;
    private final List<Integer> lines;

    public ConversationListViewModelFactory(List<Conversation.ConversationType> types, List<Integer> lines) {
        this.types = types;
        this.lines = lines;
    }

    /**
     * Always returns a ConversationListViewModel whatever modelClass asks for, so the unchecked
     * cast only holds when modelClass is that class or a supertype.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new ConversationListViewModel(types, lines);
    }
}
