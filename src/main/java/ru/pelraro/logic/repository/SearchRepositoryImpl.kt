package ru.pelraro.logic.repository

import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailboxSearch
import ru.pelraro.logic.content.MailItemsHolder

typealias SearchRepositoryImpl = MailEntityRepositoryImpl<MailboxSearch, MailItemsHolder<MailMessage>, MailMessage>
