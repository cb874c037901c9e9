package work.provider

import android.content.Context
import g2.m_2

class WorkManagerProvider {

    /**
     * Nothing is cached here; every call goes through m_2.h with the given context.
     */
    fun getWorkManager(context: Context): m_2 = m_2.h(context)

}
