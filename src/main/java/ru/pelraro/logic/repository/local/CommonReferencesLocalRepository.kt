package ru.pelraro.logic.repository.local

import android.content.Context

import ru.pelraro.logic.content.MailListItem
import ru.pelraro.logic.content.impl.CommonDataManager

class CommonReferencesLocalRepository(
    context: Context,
    dataManager: CommonDataManager
) : BaseReferencesLocalRepository<List<MailListItem<*>>>(context, dataManager) {

    override fun buildRepresentation(list: List<MailListItem<*>>): List<MailListItem<*>> = list
}
