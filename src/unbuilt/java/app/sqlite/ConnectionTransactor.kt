package app.sqlite

import S1.r_2
import T1.f_2
import Z1.a_2
import androidx.room.H_2
import androidx.room.I_2

class ConnectionTransactor(val connection: SqliteConnection):I_2,r_2{
    /**
     * This is the scope handed to transaction blocks. It shares the outer connection and delegates
     * statements to it.
     */
    inner class ConnectionScope<T>:H_2<T>,r_2 {
        override fun c(): a_2 {
            return this@ConnectionTransactor.connection
        }

        override suspend fun <R> d(
            sql: String,
            block: f_2.() -> R
        ): R {
            return this@ConnectionTransactor.d(sql, block)
        }

    }

    override suspend fun <R> b(
        type: I_2.a_2,
        block: suspend H_2<R>.() -> R
    ): R {
        return this.runTransaction(type,block)
    }

    override fun c(): a_2 {
        return connection
    }

    override suspend fun <R> d(sql: String, block: f_2.() -> R): R {
        // use() closes the statement after block returns or throws, so the statement must not be
        // kept past block.
        return connection.r0(sql).use(block)
    }

    override suspend fun a(): Boolean {
        return connection.database.j0()
    }

    /**
     * The begin call depends on type. C() runs only if block returns normally, while E() always
     * runs in finally, even when block throws.
     */
    suspend fun<R>runTransaction(type: I_2.a_2, block: suspend H_2<R>.() -> R):R{
        connection.database.apply {
            j0()
            when (type) {
                I_2.a_2.DEFERRED ->
                    V()
                I_2.a_2.IMMEDIATE ->
                    D()
                I_2.a_2.EXCLUSIVE ->
                    v()
            }
            try {
                val result = block.invoke(ConnectionScope<R>())
                C()
                return result
            } finally {
                E()
                if (!j0()) {
                    this@ConnectionTransactor.javaClass
                }
            }
        }
    }


}
