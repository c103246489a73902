package app.state

/** The states app/flow's DefaultActionHandler makes. */
class FirstState

class SecondState

class ThirdState
