/*
 * Marks receivers usable as adapter sources; adds nothing to ReceiverBase.
 */
package app.core.factory

import receiver.ReceiverBase

interface BoundSource : ReceiverBase
